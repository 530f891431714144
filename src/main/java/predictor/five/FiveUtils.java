/*
 * Computes the five name-grid numbers (天格, 人格, 地格, 外格, 总格) of a Chinese name from per-character
 * stroke counts, then maps each number to a 五行 code, a good/bad/middle rating and a descriptive
 * record loaded from a raw resource. Every stroke lookup goes through ChineseStroke with the
 * static fan and jian values, so InitData must run before any grid method; until then both are 0.
 * SplitName supplies the family/name pair that the grid methods expect, and getWaiGe is derived
 * from getZhonGe and getRenGe. The element helpers look up a character's element in the Stroke
 * table and check whether a candidate element fits a set of favoured ones.
 */
package predictor.five;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import fate.power.ElementType;

import java.util.ArrayList;
import java.util.List;

import predictor.fate.FateDayUtils;
import predictor.utilies.ChineseStroke;
import predictor.utilies.Translation;
import predictor.utilies.Utilities;
import predictor.utilies.X;

public class FiveUtils
{

    /**
     * Shared static settings passed to every ChineseStroke and Translation call; only InitData
     * sets them.
     */
    private static int  fan, jian;
    /**
     * Filled on the first getFiveResultInfo call and kept for the life of the process.
     */
    private static List<FiveGeInfo> FiveList;

    /**
     * Rating tables read by getResult, which checks Good first, then Bad, then Middle, so the
     * first table holding a value decides. Leading-zero literals are octal in Java, but they equal
     * their decimal values here because each of those digits is below 8.
     */
    private final static int[] GoodNumbers = new int[] { 01, 03, 05, 8, 11, 13,
            15, 16, 21, 23, 24, 25, 29, 31, 32, 33, 35, 37, 39, 41, 45, 47, 48,
            52, 57, 63, 65, 67, 68, 81 };

    private final static int[] BadNumbers  = new int[] { 02, 04, 9, 10, 12, 14,
            19, 20, 22, 26, 28, 34, 36, 42, 43, 44, 46, 49, 50, 53, 56, 58, 59,
            60, 62, 64, 66, 69, 70, 71, 72, 73, 74, 76, 77, 78, 79, 80 };

    private final static int[] MiddleNumbers = new int[] { 06, 7, 17, 18, 27,
            30, 38, 40, 51, 55, 61, 75 };

    /**
     * SplitName tests these in array order, and the first one that prefixes the full name becomes
     * the family name.
     */
    private final static String[] DOUBLE_NAME = new String[] { "欧阳", "太史",
            "端木", "上官", "司马", "东方", "独孤", "南宫", "万俟", "闻人", "夏侯",
            "诸葛", "尉迟", "公羊", "赫连", "澹台", "皇甫", "宗政", "濮阳", "公冶",
            "太叔", "申屠", "公孙", "慕容", "仲孙", "钟离", "长孙", "宇文", "司徒",
            "鲜于", "司空", "闾丘", "子车", "亓官", "司寇", "巫马", "公西", "颛孙",
            "壤驷", "公良", "漆雕", "乐正", "宰父", "谷梁", "拓跋", "夹谷", "轩辕",
            "令狐", "段干", "百里", "呼延", "东郭", "南门", "羊舌", "微生", "公户",
            "公玉", "公仪", "梁丘", "公仲", "公上", "公门", "公山", "公坚", "左丘",
            "公伯", "西门", "公祖", "第五", "公乘", "贯丘", "公皙", "南荣", "东里",
            "东宫", "仲长", "子书", "子桑", "即墨", "达奚", "褚师", "吴铭" };

    /**
     * Must be called before the grid and element methods; the values are stored as given and only
     * forwarded.
     */
    public static void InitData(int fan, int jian)
    {
        FiveUtils.fan = fan;
        FiveUtils.jian = jian;
    }

    /**
     * 天格： 复姓天格为姓之笔划总数即为天格 单姓天格为姓字笔画加一
     */
    public static int getTianGe(String family, String name,Context mContext)
    {

        int strok = 0;
        if (family.length() == 1)
        {
            // A single-character surname counts its strokes plus one, so a 7-stroke surname gives
            // 天格 8.
            strok = ChineseStroke.getStroke(family.charAt(0),fan,jian,mContext) + 1;
        }
        else
        {
            // A compound surname is the plain sum of its characters' strokes, with no extra one;
            // each character's count is also printed to standard output.
            for (int i = 0; i < family.length(); i++)
            {
                int charStroke = ChineseStroke.getStroke(family.charAt(i),fan,jian,mContext);
                System.out
                        .println(family.charAt(i) + "-->" + charStroke);
                strok += charStroke;
            }
        }

        return strok;
    }

    /**
     * 人格： 姓的末字与名字头字笔划总数
     */
    public static int getRenGe(String family, String name,Context mContext)
    {
        int strok = 0;
        // Takes the last character of the family name plus the first of the given name; both
        // strings must be non-empty or charAt throws.
        strok = ChineseStroke.getStroke(family.charAt(family.length() - 1),fan,jian,mContext);
        strok += ChineseStroke.getStroke(name.charAt(0),fan,jian,mContext);
        return strok;
    }

    /**
     * 地格： 单名地格为名字笔划加一， 复名地格为名字笔划总数
     */
    public static int getDiGe(String family, String name,Context mContext)
    {

        int strok = 0;
        if (name.length() == 1)
        {
            // A single-character given name counts its strokes plus one, mirroring the
            // single-surname rule in getTianGe.
            strok = ChineseStroke.getStroke(name.charAt(0),fan,jian,mContext) + 1;
        }
        else
        {
            // Two or more given-name characters are simply summed.
            for (int i = 0; i < name.length(); i++)
            {
                strok += ChineseStroke.getStroke(name.charAt(i),fan,jian,mContext);

            }
        }

        return strok;
    }

    /**
     * 外格： 总格减人格加一
     */
    public static int getWaiGe(String family, String name,Context mContext)
    {

        int strok = 0;
        // Both grids are recomputed from strokes rather than passed in; for example, 总格 30 and 人格
        // 18 give 30 - 18 + 1 = 13.
        strok = (getZhonGe(family, name,mContext) - getRenGe(family, name,mContext)) + 1;

        return strok;
    }

    /**
     * 总格：姓与名的笔划总数相加
     */
    public static int getZhonGe(String family, String name,Context mContext)
    {
        int strok = 0, strok1 = 0;

        // Unlike getTianGe and getDiGe, this has no plus-one adjustment: each character of both
        // parts is counted once.
        for (int i = 0; i < name.length(); i++)
        {
            strok1 += ChineseStroke.getStroke(name.charAt(i),fan,jian,mContext);
        }
        for (int i = 0; i < family.length(); i++)
        {
            strok += ChineseStroke.getStroke(family.charAt(i),fan,jian,mContext);
        }
        strok += strok1;
        return strok;
    }

    /**
     * 获取五格的信息，列表只在第一次调用时从资源文件加载
     * @param position 要获取的数理编号
     * @param resId 列表所在的资源文件
     * @param mContext
     * @return 找不到时返回列表中的第 14 项
     */
    public static FiveGeInfo getFiveResultInfo(int position , int resId , Context mContext)
    {
        // Only the first call parses the resource, so a different resId on later calls has no
        // effect.
        if (FiveList == null)
            FiveList = new ParseFiveList(X.Decode(mContext.getResources()
                    .openRawResource(resId), mContext)).GetList();

        // Linear search on Num; the first matching entry wins.
        for (int i = 0; i < FiveList.size(); i++) {
            if (FiveList.get(i).Num == position) return FiveList.get(i);
        }

        // This fallback needs the loaded list to hold at least 14 entries, otherwise get throws.
        return FiveList.get(13);
    }

    /**
     * 获取数字相对应的五行属性，按个位数划分
     */
    public static int getStuff(int result)
    {
        // Codes follow GetStuffDes: 0 金, 1 木, 2 水, 3 土, 4 火. Only the last decimal digit matters,
        // so 23 and 33 both give 4 (火). A negative input has a negative remainder, matches no case
        // and keeps the default 2.
        int stuff = 2;
        switch (result % 10)
        {
        case 1:
        case 2:
            stuff = 1;
            break;
        case 3:
        case 4:
            stuff = 4;
            break;
        case 5:
        case 6:
            stuff = 3;
            break;
        case 7:
        case 8:
            stuff = 0;
            break;
        case 9:
        case 0:

            stuff = 2;
            break;
        }
        return stuff;
    }

    /**
     * 根据数字获取好坏和中
     * 
     * @return 吉为 5，凶为 6，中为 7，不在列表中的按吉处理
     */
    public static int getResult(int result)
    {
        // Values wrap every 81: 82 becomes 1 and rates 5, and 10 rates 6. An exact multiple of 81
        // becomes 0, which no table contains, so it falls through to the final return of 5.
        int index = result % 81;
        int resultID = 0;

        for (int i = 0; i < GoodNumbers.length; i++)
        {
            if (GoodNumbers[i] == index)
            {
                resultID = 5;

                return resultID;
            }
        }
        for (int i = 0; i < BadNumbers.length; i++)
        {
            if (BadNumbers[i] == index)
            {
                resultID = 6;

                return resultID;
            }

        }

        for (int j = 0; j < MiddleNumbers.length; j++)
        {
            if (MiddleNumbers[j] == index)
            {
                resultID = 7;
                return resultID;
            }
        }

        // Any index absent from all three tables, such as 0 or 54, is rated as good.
        return 5;
    }
    
    /**
     * Plain holder pairing one character with its element.
     */
    public static class NameElementInfo {
        public String word; // 汉字
        public ElementType  e; // 五行
    }
    
    /**
     * 根据全名获取姓和名 ，是单姓还是双姓
     */
    public static String[] SplitName(String fullname)
    {
        String[] temp = new String[2];
        for (int i = 0; i < DOUBLE_NAME.length; i++)
        {
            // Because startsWith has matched, indexOf below returns 0, so the given name is
            // everything after the compound surname.
            if (fullname.startsWith(DOUBLE_NAME[i]))
            {
                temp[0] = DOUBLE_NAME[i];// 姓
                temp[1] = fullname.substring(fullname.indexOf(DOUBLE_NAME[i]) + DOUBLE_NAME[i].length());// 名
                return temp;
            }
        }

        // With no compound match, the first character is the surname and the rest is the given
        // name; an empty fullname makes substring throw.
        temp[0] = fullname.substring(0, 1);
        temp[1] = fullname.substring(1);
        return temp;
    }

    /**
     * 检测五行是否可以配合：combine 需与所有喜用五行相生，
     * 且结合后的五行中包含至少一个喜用五行
     */
    public static boolean IsElementsRight(final List<ElementType> xifu,
            List<ElementType> baseElements, ElementType combine,
            Context mContext)
    {
        boolean ret = false;

        // Stays true only if FateDayUtils.IsHelp(combine, x) holds for every favoured element x;
        // an empty xifu leaves it true.
        boolean haveBadEnv = true;
        boolean haveGoodEnv = true; // 吉利的五行
        List<ElementType> result = new ArrayList<ElementType>();
        for (int i = 0; i < xifu.size(); i++)
        {
            if (!FateDayUtils.IsHelp(combine.toString(),
                    xifu.get(i).toString()))
            {
                haveBadEnv = false;
                break;
            }
        }
        // The candidate set is the base elements plus combine, built in a new list so baseElements
        // is not modified.
        for (int i = 0; i < baseElements.size(); i++)
        {
            result.add(baseElements.get(i));
        }
        result.add(combine);
        if (haveBadEnv)
        {
            // With an empty xifu this loop never sets the flag back to true, so the method returns
            // false.
            haveGoodEnv = false;// 默认不吉利,再下面根据看结合后的五行看是否吉利
            for (int i = 0; i < xifu.size(); i++)
            {
                if (result.contains(xifu.get(i)))
                {
                    haveGoodEnv = true;
                    break;
                }
            }

        }
        ret = haveBadEnv && haveGoodEnv;
        return ret;

    }

    /**
     * 获取汉字的五行属性，从数据库的 Stroke 表中查询，查不到时默认为火
     */
    public static ElementType getWordElement(String hanzi, Context mContext)
    {
        // The dictionary is initialised on every call with the shared fan and jian, and the
        // character is converted by ToSimple before lookup.
        Translation.InitDictionary(fan, jian, mContext);
        String word = Translation.ToSimple(hanzi);

        SQLiteDatabase mDatabase = null;
        ElementType wordStuff;
        // FIRE is kept if no row matches or if any exception occurs during the lookup.
        wordStuff = ElementType.FIRE;
        String sql = "select attribute from Stroke where hanzi like ?";

        try
        {
            mDatabase = Utilities.openDatabase(Utilities.GetDBFullName(mContext),
                    null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            // The LIKE pattern matches any row whose hanzi contains the word; when several rows
            // match, the last one read overwrites the earlier ones.
            Cursor c = mDatabase.rawQuery(sql, new String[] { "%" + word + "%" });
            while (c.moveToNext())
            {
                String temp = c.getString(c.getColumnIndex("attribute"));
                wordStuff = ElementType.parseString(temp);
            }
            c.close();

        }
        catch (Exception e)
        {
            e.printStackTrace();
            String message = "查找不到汉字 ：" + hanzi + "--" + e.getMessage();
            System.out.println(message);
        }
        finally
        {
            // The database is closed whether or not the query succeeded.
            if (mDatabase != null)
            {
                Utilities.close(mDatabase, Utilities.GetDBFullName(mContext));
            }
        }
        return wordStuff;
    }
    
    /**
     * 获取五行属性的名称
     */
    public static String GetStuffDes(int stuff,Context mContext)
    {
        // Reverses the codes produced by getStuff; any other value returns an empty string.
        String stuffDes = "";
        switch (stuff)
        {
        case 0:
            stuffDes = "金";
            break;
        case 1:
            stuffDes = "木";
            break;
        case 2:
            stuffDes = "水";
            break;
        case 3:
            stuffDes = "土";
            break;
        case 4:
            stuffDes = "火";
            break;
        default:
            break;
        }
        return stuffDes;
    }

}
