/*
 * Checks ParseWord, which picks a lot number for three characters from their stroke counts in a
 * table, keeping only the ones digit of each count.
 */
package predictor.word;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ParseWordTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void threeCharactersGiveTheirWordRow() {
		// strokes 王 4, 小 3, 明 8: 438 % 384 = 54
		WordResultInfo result = ParseWord.GetResult(context, '王', '小', '明', 0, 0);
		assertEquals("三字占第54签", result.Title);
		assertEquals("三字笔画个位依次为0、5、4或4、3、8或8、2、2，得此签。", result.Explain);
	}

	@Test
	public void strokesOfTenOrMoreKeepTheOnesDigit() {
		// 森 12 -> 2, 鑫 24 -> 4, 家 10 -> 1
		assertEquals(12, ParseWord.getStroke('森', 0, 0, context));
		// The ones digits 2, 4 and 1 of the three stroke counts make the id 241.
		assertEquals(241, ParseWord.GetId('森', '鑫', '家', 0, 0, context));
	}

	@Test
	public void unknownCharacterCountsZero() {
		assertEquals(0, ParseWord.getStroke('a', 0, 0, context));
		WordResultInfo result = ParseWord.GetResult(context, 'a', 'b', 'c', 0, 0);
		// Characters that are not in the table count 0 strokes each, which gives 000 and lot 0.
		assertEquals("三字占第0签", result.Title);
	}
}
