/*
 * Tests GoodCommentValidator under Robolectric. WriteKey stores a key built from the tool name,
 * the question number and the device id, and HasGoodComment reports it only when all three match.
 * Each test sets the device id on the shadowed TelephonyManager before it writes or looks up a
 * key. The app's file is deleted before and after every test, so no test sees a key that another
 * one wrote.
 */
package predictor.questions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoodCommentValidatorTest {
	private Context context;

	@Before
	public void setUp() {
		// The SD path's parent folder has to exist before WriteKey can write there, and
		// clearAppFile runs here as well so a file left by an earlier run is gone.
		context = RuntimeEnvironment.getApplication();
		// the app makes the Predictor folder on external storage before it writes there
		new File(GoodCommentValidator.getSDFileName(context)).getParentFile().mkdirs();
		clearAppFile();
	}

	/** The app's copy lives at an absolute path, outside Robolectric's folders: no run may see another's. */
	@After
	public void clearAppFile() {
		new File(GoodCommentValidator.getAppFileName(context)).delete();
	}

	private void setDeviceId(String id) {
		// The id set here becomes the third part of the key, so it has to be set before both
		// WriteKey and HasGoodComment.
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(id);
	}

	@Test
	public void writtenKeyIsFoundOnlyForItsToolAndQuestion() {
		setDeviceId("356938035643809");
		GoodCommentValidator.WriteKey("palm", 3, context);
		GoodCommentValidator.WriteKey("face", 5, context);

		assertTrue(GoodCommentValidator.HasGoodComment("palm", 3, context));
		assertTrue(GoodCommentValidator.HasGoodComment("face", 5, context));
		// Both keys are in the file, but a lookup needs the tool and the number together: palm
		// with 5 and dream with 3 match neither key.
		assertFalse(GoodCommentValidator.HasGoodComment("palm", 5, context));
		assertFalse(GoodCommentValidator.HasGoodComment("dream", 3, context));
	}

	@Test
	public void anotherDeviceDoesNotFindTheKey() {
		setDeviceId("111");
		GoodCommentValidator.WriteKey("palm", 3, context);
		// The key was written under device 111, so changing the id before the lookup makes the key
		// differ.
		setDeviceId("222");
		assertFalse(GoodCommentValidator.HasGoodComment("palm", 3, context));
	}

	@Test
	public void withoutADeviceIdNothingIsFound() {
		// new Android gives no device id: the key is written with "null" and never matches
		GoodCommentValidator.WriteKey("palm", 3, context);
		assertEquals("palm#3#null", GoodCommentValidator.getKey("palm", 3, context));
		assertFalse(GoodCommentValidator.HasGoodComment("palm", 3, context));
	}

	@Test
	public void noFileMeansNoComment() {
		setDeviceId("356938035643809");
		// setUp deleted the app file and nothing is written here, so the lookup has no file to
		// search.
		assertFalse(GoodCommentValidator.HasGoodComment("palm", 3, context));
	}
}
