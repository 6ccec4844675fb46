/*
 * Checks inet's address lookups on this machine, how port builds the host part of a URL, and that
 * netcek's ping has ended.
 */
package obtatia.xdata;

import static org.junit.Assert.*;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

/** Needs the stand-ins of stubs/ and the JVM flags that pom.xml gives the tests. */
public class InetTest {
	inet net = new inet();

	@Test
	public void findsTheAddresses() {
		assertEquals("127.0.0.1", net.myip("ipstatic"));
		assertEquals("127.0.0.1", net.myip("public"));
		assertEquals("127.0.0.1", net.getPublicIpAddress());
	}

	@Test
	public void portIsLeftOutOnlyFor80() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setServerName("kantor.example");
		// port drops the number only for 80; any other port is appended after a colon.
		request.setServerPort(80);
		assertEquals("kantor.example", net.port(request));
		request.setServerPort(8080);
		assertEquals("kantor.example:8080", net.port(request));
	}

	@Test
	public void netcekReturnsTheFinishedPing() {
		Process p = net.netcek();
		assertNotNull(p);
		// exitValue throws while a process is still running, so reaching this check shows that
		// netcek waited for it.
		assertTrue(p.exitValue() >= 0);
	}
}
