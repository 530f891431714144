/*
 * Checks PackageName: package names are joined with # and encrypted to lowercase hex, a wrong key
 * fails to decrypt, and key characters are stored as codes shifted by one.
 */
package rnd.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PackageNameTest {

	@Test
	public void encodedNamesDecodeBack() {
		String encoded = PackageName.getEncodePackageNames(new String[] { "com.a.one", "org.b.two" });
		// The encoder's output is lowercase hex only, which the decoder takes back with the same
		// key.
		assertTrue(encoded.matches("[0-9a-f]+"));
		assertEquals("com.a.one#org.b.two", PackageName.DecodeContent(encoded, "DES_KEY_PLACEHOLDER"));
	}

	@Test
	public void anotherKeyGivesAnotherText() {
		String a = PackageName.EncodeContent("com.a.one", "key1");
		String b = PackageName.EncodeContent("com.a.one", "key2");
		assertNotEquals(a, b);
		// a wrong key fails to unpad: the decoder reports it and returns ""
		assertEquals("", PackageName.DecodeContent(a, "key2"));
	}

	@Test
	public void keyCodesShiftByOne() {
		int[] codes = PackageName.EncodeKey("Ab");
		// 'A' is 65 and is stored as 64, one less.
		assertEquals(64, codes[0]);
		assertEquals("Ab", PackageName.DecodeKey(codes));
	}
}
