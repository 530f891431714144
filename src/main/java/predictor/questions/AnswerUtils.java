/*
 * Turns a question category and question code into answer text. getAnswer picks one of eight
 * per-topic helpers by category. Each helper builds a fresh question object from the birth date,
 * sex and eight generic numbers, then calls the one method that matches the code. The eight
 * numbers are passed by position, so number1 through number8 mean something different in each
 * topic, as the helpers' parameter names show. No state is kept between calls, and any category or
 * code that is not matched yields an empty string.
 */
package predictor.questions;

import android.content.Context;

import java.util.Date;

public class AnswerUtils {

	
	/**
	 * Category 4 is the only branch that receives boyCount and girlCount; every other branch
	 * ignores them. A category outside 1 to 8 matches no case, so the empty initial value is
	 * returned. Category 5 goes to the career helper and 6 to the character helper, which is the
	 * reverse of the order the helpers are declared in below.
	 */
	public static String getAnswer(Date birthdayDate, boolean isMale,
			String questionCode, int category, int boyCount, int girlCount,
			int number1, int number2, int number3, int number4, int number5,
			int number6, int number7, int number8, Context context) {
		String answer = "";
		switch (category) {
		case 1:
			// number1 to number8 land in order on month, day, hour, minute, second, houseMonth,
			// cartMonth and changeJobMonth.
			answer = getMoneyAnswer(birthdayDate, isMale, questionCode, number1,
					number2, number3, number4, number5, number6, number7,
					number8, context);
			break;
		case 2:
			answer = getLoveAnswer(birthdayDate, isMale, questionCode, number1,
					number2, number3, number4, number5, number6, number7,
					number8, context);
			break;
		case 3:
			answer = getStudyAnswer(birthdayDate, isMale, questionCode, number1,
					number2, number3, number4, number5, number6, number7,
					number8, context);
			break;
		case 4:
			answer = getBabyAnswer(birthdayDate, isMale, questionCode,
					boyCount, girlCount, number1, number2, number3, number4,
					number5, number6, number7, number8, context);
			break;
		case 5:
			answer = getCareerAnswer(birthdayDate, isMale, questionCode,
					number1, number2, number3, number4, number5, number6,
					number7, number8, context);
			break;
		case 6:
			answer = getCharacterAnswer(birthdayDate, isMale, questionCode,
					number1, number2, number3, number4, number5, number6,
					number7, number8, context);
			break;
		case 7:
			answer = getHealthyAnswer(birthdayDate, isMale, questionCode, number1,
					number2, number3, number4, number5, number6, number7,
					number8, context);
			break;
		case 8:
			answer = getSuccessAnswer(birthdayDate, isMale, questionCode,
					number1, number2, number3, number4, number5, number6,
					number7, number8, context);
			break;
		}
		// An empty string here means either an unknown category or an unknown code inside a known
		// category; callers cannot tell the two apart.
		return answer;
	}

	/**
	 * The MoneyQuestion is constructed before the code is checked, so it is built even when no
	 * branch matches. The code is compared with equals, so a null questionCode throws
	 * NullPointerException, while a code outside question_money_001 to 008 leaves the answer
	 * empty.
	 */
	public static String getMoneyAnswer(Date birthdayDate, boolean isMale,
			String questionCode, int month, int day, int hour, int minute,
			int second, int houseMonth, int cartMonth, int changeJobMonth,
			Context context) {
		String answer = "";
		MoneyQuestion mq = new MoneyQuestion(birthdayDate, isMale, month, day,
				hour, minute, second, houseMonth, cartMonth, changeJobMonth,
				context);
		if (questionCode.equals("question_money_001")) {
			answer = mq.AboutThisYearDes();
		} else if (questionCode.equals("question_money_002")) {
			answer = mq.RichYearDes();
		} else if (questionCode.equals("question_money_003")) {
			answer = mq.ChanceMonthDes();
		} else if (questionCode.equals("question_money_004")) {
			answer = mq.TodayChange();
		} else if (questionCode.equals("question_money_005")) {
			answer = mq.PoorMonth();
		} else if (questionCode.equals("question_money_006")) {
			answer = mq.BuyHouse();
		} else if (questionCode.equals("question_money_007")) {
			answer = mq.BuyCar();
		} else if (questionCode.equals("question_money_008")) {
			answer = mq.ChangeMoneyAdvice();
		}
		return answer;
	}

	/**
	 * The positional numbers arrive here as loveYear, nowMonth, nowDay, marryYear, marryMonth,
	 * remember, meet and liveTogether. Codes question_love_001 to 008 each select one LoveQuestion
	 * method.
	 */
	public static String getLoveAnswer(Date birthdayDate, boolean isMale,
			String questionCode, int loveYear, int nowMonth, int nowDay,
			int marryYear, int marryMonth, int remember, int meet,
			int liveTogether, Context context) {
		String answer = "";
		LoveQuestion lq = new LoveQuestion(birthdayDate, isMale, loveYear,
				nowMonth, nowDay, marryYear, marryMonth, remember, meet,
				liveTogether, context);
		if (questionCode.equals("question_love_001")) {
			answer = lq.IsTodaySpeakingOutDes();
		} else if (questionCode.equals("question_love_002")) {
			answer = lq.IsEndSingleDes();
		} else if (questionCode.equals("question_love_003")) {
			answer = lq.IsLovelornDes();
		} else if (questionCode.equals("question_love_004")) {
			answer = lq.IsThirdDes();
		} else if (questionCode.equals("question_love_005")) {
			answer = lq.IsTodayBlindDateDes();
		} else if (questionCode.equals("question_love_006")) {
			answer = lq.IsBadLoveDes();
		} else if (questionCode.equals("question_love_007")) {
			answer = lq.TogetherAgain();
		} else if (questionCode.equals("question_love_008")) {
			answer = lq.ChageLoveLevelDes();
		}
		return answer;
	}

	/**
	 * Only five codes are handled here, so question_study_006 and higher return an empty answer
	 * even though eight numbers are accepted.
	 */
	public static String getStudyAnswer(Date birthdayDate, boolean isMale,
			String questionCode, int age, int seat, int gotItem,
			int extraItem, int month, int season, int studyYear,
			int hobbyNumber, Context context) {
		String answer = "";
		StudyQuestion sq = new StudyQuestion(birthdayDate, isMale, age, seat,
				gotItem, extraItem, month, season, studyYear, hobbyNumber, context);
		if (questionCode.equals("question_study_001")) {
			answer = sq.AboutCollege();
		} else if (questionCode.equals("question_study_002")) {
			answer = sq.StudyMore();
		} else if (questionCode.equals("question_study_003")) {
			answer = sq.MothMark();
		} else if (questionCode.equals("question_study_004")) {
			answer = sq.TodayStudy();
		} else if (questionCode.equals("question_study_005")) {
			answer = sq.StudyAdvice();
		}
		return answer;
	}

	/**
	 * boyCount and girlCount are kept out of the BabyQuestion constructor and are passed only to
	 * BoyCountDes for question_baby_002. The remaining eight numbers feed the constructor in
	 * order, starting with boyMonth and ending with day.
	 */
	public static String getBabyAnswer(Date birthdayDate, boolean isMale,
			String questionCode, int boyCount, int girlCount, int boyMonth,
			int sonGodMonth, int girlMonth, int daugherGodMonth,
			int haveBabyMonth, int year, int month, int day, Context context) {
		String answer = "";
		BabyQuestion bq = new BabyQuestion(birthdayDate, isMale, boyMonth,
				sonGodMonth, girlMonth, daugherGodMonth, haveBabyMonth, year,
				month, day, context);
		if (questionCode.equals("question_baby_001")) {
			answer = bq.FirstBabyGenderDes();
		} else if (questionCode.equals("question_baby_002")) {
			answer = bq.BoyCountDes(boyCount, girlCount);
		} else if (questionCode.equals("question_baby_003")) {
			answer = bq.BabyThisMonthGenderDes();
		} else if (questionCode.equals("question_baby_004")) {
			answer = bq.HaveBoyMonthDes();
		} else if (questionCode.equals("question_baby_005")) {
			answer = bq.HaveGirlMonthDes();
		} else if (questionCode.equals("question_baby_006")) {
			answer = bq.getAdviceDes();
		}
		return answer;
	}

	/**
	 * The positional numbers become month, day, hour, minute, second, interviewMonth, tenant and
	 * person. Seven codes, question_character_001 to 007, are recognised.
	 */
	public static String getCharacterAnswer(Date birthdayDate,
			boolean isMale, String questionCode, int month, int day, int hour,
			int minute, int second, int interviewMonth, int tenant, int person,
			Context context) {
		String answer = "";
		CharacterQuestion cq = new CharacterQuestion(birthdayDate, isMale,
				month, day, hour, minute, second, interviewMonth, tenant,
				person, context);
		if (questionCode.equals("question_character_001")) {
			answer = cq.AboutThisYear();
		} else if (questionCode.equals("question_character_002")) {
			answer = cq.WithColleague();
		} else if (questionCode.equals("question_character_003")) {
			answer = cq.RefuseDay();
		} else if (questionCode.equals("question_character_004")) {
			answer = cq.BorrowDay();
		} else if (questionCode.equals("question_character_005")) {
			answer = cq.RecoverDebtsDay();
		} else if (questionCode.equals("question_character_006")) {
			answer = cq.ResignDay();
		} else if (questionCode.equals("question_character_007")) {
			answer = cq.WithMontherInLaw();
		}
		return answer;
	}

	/**
	 * Eleven codes, question_career_001 to 011, are recognised, the most of any topic; all of them
	 * share one CareerQuestion built from the same eight numbers.
	 */
	public static String getCareerAnswer(Date birthdayDate, boolean isMale,
			String questionCode, int month, int day, int hour, int marryYear,
			int goodPerson, int extra, int hide, int quit, Context context) {
		String answer = "";
		CareerQuestion cq = new CareerQuestion(birthdayDate, isMale, month, day,
				hour, marryYear, goodPerson, extra, hide, quit, context);
		if (questionCode.equals("question_career_001")) {
			answer = cq.ThisYearCreate();
		} else if (questionCode.equals("question_career_002")) {
			answer = cq.ThisYearPosition();
		} else if (questionCode.equals("question_career_003")) {
			answer = cq.WorkWithOtherDes();
		} else if (questionCode.equals("question_career_004")) {
			answer = cq.ThisYearFindGoodJobDes();
		} else if (questionCode.equals("question_career_005")) {
			answer = cq.ThisMonthFindGoodJob();
		} else if (questionCode.equals("question_career_006")) {
			answer = cq.MeetLuckyPeopleDes();
		} else if (questionCode.equals("question_career_007")) {
			answer = cq.BeOfficerDes();
		} else if (questionCode.equals("question_career_008")) {
			answer = cq.ExtendCompanyDes();
		} else if (questionCode.equals("question_career_009")) {
			answer = cq.WorkSmoothlyDes();
		} else if (questionCode.equals("question_career_010")) {
			answer = cq.MeetBadPeopleDes();
		} else if (questionCode.equals("question_career_011")) {
			answer = cq.ImproveCareerDes();
		}
		return answer;
	}

	/**
	 * Seven codes, question_healthy_001 to 007, are recognised; the first number reaches
	 * HealthyQuestion under the name bady.
	 */
	public static String getHealthyAnswer(Date birthdayDate, boolean isMale,
			String questionCode, int bady, int month, int year, int days,
			int fix, int healthy, int healthyMonth, int thinYear, Context context) {
		String answer = "";
		HealthyQuestion hq = new HealthyQuestion(birthdayDate, isMale, bady, month,
				year, days, fix, healthy, healthyMonth, thinYear, context);
		if (questionCode.equals("question_healthy_001")) {
			answer = hq.AboutLifeHealthy();
		} else if (questionCode.equals("question_healthy_002")) {
			answer = hq.AboutTodayHealthy();
		} else if (questionCode.equals("question_healthy_003")) {
			answer = hq.AboutYearHealthy();
		} else if (questionCode.equals("question_healthy_004")) {
			answer = hq.StrangeDisease();
		} else if (questionCode.equals("question_healthy_005")) {
			answer = hq.TodayFat();
		} else if (questionCode.equals("question_healthy_006")) {
			answer = hq.MonthFat();
		} else if (questionCode.equals("question_healthy_007")) {
			answer = hq.ImproveHealthy();
		}
		return answer;
	}

	/**
	 * For example, getAnswer with category 8 and code question_success_003 arrives here, builds a
	 * SuccessQuestion from weak through rich, and returns getChoice. Codes past 007 return empty.
	 */
	public static String getSuccessAnswer(Date birthdayDate, boolean isMale,
			String questionCode, int weak, int seek, int choice, int study,
			int promote, int lead, int control, int rich, Context context) {
		String answer = "";
		SuccessQuestion sq = new SuccessQuestion(birthdayDate, isMale, weak,
				seek, choice, study, promote, lead, control, rich, context);
		if (questionCode.equals("question_success_001")) {
			answer = sq.getMyAdvantage();
		} else if (questionCode.equals("question_success_002")) {
			answer = sq.getMyDisadvantage();
		} else if (questionCode.equals("question_success_003")) {
			answer = sq.getChoice();
		} else if (questionCode.equals("question_success_004")) {
			answer = sq.getWorkType();
		} else if (questionCode.equals("question_success_005")) {
			answer = sq.getLeader();
		} else if (questionCode.equals("question_success_006")) {
			answer = sq.getCareerYear();
		} else if (questionCode.equals("question_success_007")) {
			answer = sq.getMoneyAttitude();
		}
		return answer;
	}

}
