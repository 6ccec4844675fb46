/*
 * Calls each of APIforBill's four requests for fixed customer ids and checks the parsed answers.
 * It also shows that a billing URL nobody answers makes cekBil return null instead of throwing.
 */
package obtatia.xdata;

import static org.junit.Assert.*;

import org.junit.Test;

/** Needs the billing stand-in of stubs/ and the JVM flags that pom.xml gives the tests. */
public class APIforBillTest {
	APIforBill api = new APIforBill();

	@Test
	public void readsTheBillingServersAnswers() throws Exception {
		assertArrayEquals(new String[]{"XD-0002", "CUST-0002", "275000", "275000", "n"}, api.cekBil("XD-0002"));
		assertEquals("1", api.Bil("XD-0002"));
		assertEquals("0", api.delBil("XD-9999"));
		assertArrayEquals(new String[]{"XD-0001", "Kantor Notaris Sari Dewi, S.H., M.Kn.", "Jl. Diponegoro No. 12, Semarang",
			"Jawa Tengah", "kantor@notaris-saridewi.example"}, api.detailCust("XD-0001"));
	}

	@Test
	public void cekBilGivesNullWhenTheServerIsDown() throws Exception {
		// JUnit 4 builds a new instance for each test method, so this URL change stays inside this
		// test.
		api.ApiUrl = "http://billing.example:9/app/required/class/api/server/xdata.jsp";
		assertNull(api.cekBil("XD-0001"));
	}
}
