/*
 * Checks HDD's partition figures against java.io.File's own byte counts in whole gigabytes. It
 * also checks the percentage at which warna changes.
 */
package obtatia.xdata;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

public class HDDTest {
	HDD hdd = new HDD();

	@Test
	public void measuresARealPartition() {
		File root = new File("/");
		long gb = 1024L * 1024 * 1024;
		assertEquals(root.getTotalSpace() / gb, hdd.totalCapacity(root));
		assertEquals(root.getFreeSpace() / gb, hdd.freePartitionSpace(root));
		assertEquals(root.getUsableSpace() / gb, hdd.usablePartitionSpace(root));
		assertEquals(hdd.totalCapacity(root) - hdd.freePartitionSpace(root), hdd.usedPartitionSpace(root));
		// persen is used space times 100 divided by total, and the integer division drops any
		// fraction.
		assertEquals(Long.toString(hdd.usedPartitionSpace(root) * 100 / hdd.totalCapacity(root)), hdd.persen(root));
	}

	@Test
	public void warnaTurnsDangerAbove80Percent() {
		assertEquals("80 primary", persenWarna(100, 20));
		assertEquals("81 danger", persenWarna(100, 19));
	}

	String persenWarna(long totalGb, long freeGb) {
		// This anonymous File subclass fakes the sizes, which works only because HDD reads them
		// through these two methods. Example: 100 GB with 19 free gives 81 used, so 81 and danger.
		File disk = new File("/") {
			public long getTotalSpace() { return totalGb * hdd.GB; }
			public long getFreeSpace() { return freeGb * hdd.GB; }
		};
		return hdd.persen(disk) + " " + hdd.warna(disk);
	}
}
