/*
 * Builds a FateKeyInfo for a chart given as four strings: a signed strength level, one vital
 * element, a special flag, and lists of negative and positive elements. Every character of year,
 * month, day and houre is classed by ReUtils.GetShiSheng against the first character of day.
 * IsDayStrong turns those classes and a month check into the level, and GetTypeCount tallies pairs
 * of classes. GetFateKeyInfo picks the vital element from the level's sign and the tallies, then
 * fills both lists from fixed class groups, keeping only elements HasElements finds in the chart.
 * GetEffect rebuilds that result on each call.
 */
package fate.power;

public class KeyElement {
	
	/**
	 * Runs three passes in a fixed order: pick VitalElement and IsSpcial, then the negatives, then
	 * the positives. The later passes branch on IsSpcial, and the positive pass skips
	 * VitalElement. A null or empty day throws from a day.charAt(0) call.
	 */
	public static FateKeyInfo GetFateKeyInfo(String year,String month,String day,String houre)
	{
		// A non-null result here replaces the whole computation below.
		FateKeyInfo info=GetSpeciallFateKeyInfo( year, month, day, houre);
		if(info!=null)
		{
			return info;
		}
		
		info=new FateKeyInfo();
		// Level is never zero (see IsDayStrong), so each Level>0 test below only splits strong
		// from weak.
		info.Level=IsDayStrong(year, month, day, houre);
		
		
		// The five pairs share no type, so each character lands in at most one of these tallies.
		int bijiiCount=GetTypeCount( year, month, day, houre,ShiShengType.BI_JIAN,ShiShengType.JIE_CAI);
		int pianguiCount=GetTypeCount( year, month, day, houre,ShiShengType.PIAN_GUAN,ShiShengType.ZHENG_GUAN);
		int paincaiCount=GetTypeCount( year, month, day, houre,ShiShengType.PIAN_CAI,ShiShengType.ZHENG_CAI);
		int pianyinCount=GetTypeCount( year, month, day, houre,ShiShengType.PIAN_YIN,ShiShengType.ZHENG_YIN);
		int shishenCount=GetTypeCount( year, month, day, houre,ShiShengType.SHI_SHEN,ShiShengType.SHANG_GUAN);
		 if(info.Level>0)
		 {
			 // Strong branch. A sum of 8 means eight characters fall in the BI_JIAN and yin pairs,
			 // for example all of them when each string holds two characters. The day's own
			 // BI_JIAN element then becomes vital and the chart is marked special.
			 if(bijiiCount+pianyinCount==8)
			 {
				 info.VitalElement=ReUtils.GetElementTypeByShiSheng(String.valueOf(day.charAt(0)), ShiShengType.BI_JIAN);
				 info.IsSpcial=true;
			 }
			 else {
				 // The order here is ZHENG_GUAN, then SHANG_GUAN, then ZHENG_CAI. The fallback has
				 // no count check, so bijii=3, pianyin=1, guan=0, shishen=0 yields the ZHENG_CAI
				 // element even when paincaiCount is 0.
				 if(bijiiCount>pianyinCount)
				 {
					 if(pianguiCount>0) 
					 {
						 info.VitalElement=ReUtils.GetElementTypeByShiSheng(String.valueOf(day.charAt(0)), ShiShengType.ZHENG_GUAN);
					 }else if(shishenCount>0) {
						 info.VitalElement=ReUtils.GetElementTypeByShiSheng(String.valueOf(day.charAt(0)), ShiShengType.SHANG_GUAN);
					 }
					 else {
						 info.VitalElement=ReUtils.GetElementTypeByShiSheng(String.valueOf(day.charAt(0)), ShiShengType.ZHENG_CAI);
					 }
				 }
				 else {
					 // Ties between the two counts land here, with the order ZHENG_CAI,
					 // SHANG_GUAN, ZHENG_GUAN.
					 if(paincaiCount>0) 
					 {
						 info.VitalElement=ReUtils.GetElementTypeByShiSheng(String.valueOf(day.charAt(0)), ShiShengType.ZHENG_CAI);
					 }else if(shishenCount>0) {
						 info.VitalElement=ReUtils.GetElementTypeByShiSheng(String.valueOf(day.charAt(0)), ShiShengType.SHANG_GUAN);
					 }
					 else {
						 info.VitalElement=ReUtils.GetElementTypeByShiSheng(String.valueOf(day.charAt(0)), ShiShengType.ZHENG_GUAN);
					 }
				 }
			 } 
		 }else {
			 // Weak branch. The comparisons are strict, so a tie for the largest tally, such as
			 // guan=2 and cai=2, skips this branch and the next and falls to the final else. Each
			 // branch marks the chart special only when neither the yin pair nor the BI_JIAN pair
			 // is present.
			 if(pianguiCount>paincaiCount && pianguiCount>shishenCount)
			 {
				 if(pianyinCount>0) 
				 {
					 
					 info.VitalElement=ReUtils.GetElementTypeByShiSheng(String.valueOf(day.charAt(0)), ShiShengType.ZHENG_YIN);
				 }else if(bijiiCount>0) {
					 info.VitalElement=ReUtils.GetElementTypeByShiSheng(String.valueOf(day.charAt(0)), ShiShengType.JIE_CAI);
				 }
				 else {
					 info.VitalElement=ReUtils.GetElementTypeByShiSheng(String.valueOf(day.charAt(0)), ShiShengType.ZHENG_GUAN);
					 info.IsSpcial=true;
				 }
			 }
			 else if(paincaiCount>pianguiCount && paincaiCount>shishenCount)
			 {
				 // JIE_CAI is tried before ZHENG_YIN here, the reverse of the other two weak
				 // branches.
				 if(bijiiCount>0) 
				 {
					 info.VitalElement=ReUtils.GetElementTypeByShiSheng(String.valueOf(day.charAt(0)), ShiShengType.JIE_CAI);
				 }else if(pianyinCount>0) {
					 info.VitalElement=ReUtils.GetElementTypeByShiSheng(String.valueOf(day.charAt(0)), ShiShengType.ZHENG_YIN);
				 }
				 else {
					 info.VitalElement=ReUtils.GetElementTypeByShiSheng(String.valueOf(day.charAt(0)), ShiShengType.ZHENG_CAI);
					 info.IsSpcial=true;
				 }
			 }else {
				// Reached when neither the guan tally nor the cai tally is strictly the largest.
				if(pianyinCount>0)
				{
					 info.VitalElement=ReUtils.GetElementTypeByShiSheng(String.valueOf(day.charAt(0)), ShiShengType.ZHENG_YIN);
				}
				else if(bijiiCount>0)
				{
					info.VitalElement=ReUtils.GetElementTypeByShiSheng(String.valueOf(day.charAt(0)), ShiShengType.JIE_CAI);
				}else {
					info.VitalElement=ReUtils.GetElementTypeByShiSheng(String.valueOf(day.charAt(0)), ShiShengType.SHANG_GUAN);
					info.IsSpcial=true;
				}
			 }
		 }
		 
		 // Negatives come from one of two fixed groups: the ZHENG_YIN and JIE_CAI elements, or the
		 // SHANG_GUAN, ZHENG_GUAN and ZHENG_CAI elements. Strong non-special and weak special
		 // charts take the first group, and the other two cases take the second. An element is
		 // listed only if some character of the chart has it.
		 if(info.Level>0)
		 {
			 if(info.IsSpcial)
			 {
				 ElementType e1=ReUtils.GetElementTypeByShiSheng(String.valueOf(day.charAt(0)), ShiShengType.SHANG_GUAN);
				 ElementType e2=ReUtils.GetElementTypeByShiSheng(String.valueOf(day.charAt(0)), ShiShengType.ZHENG_GUAN);
				 ElementType e3=ReUtils.GetElementTypeByShiSheng(String.valueOf(day.charAt(0)), ShiShengType.ZHENG_CAI);
				 if(HasElements(e1,year,month,day,houre))
				 {
					 info.NegativeElements.add(e1);
				 }
				 if(HasElements(e2,year,month,day,houre))
				 {
					 info.NegativeElements.add(e2);
				 }
				 if(HasElements(e3,year,month,day,houre))
				 {
					 info.NegativeElements.add(e3);
				 }
			 }
			 else {
				 ElementType e1=ReUtils.GetElementTypeByShiSheng(String.valueOf(day.charAt(0)), ShiShengType.ZHENG_YIN);
				 ElementType e2=ReUtils.GetElementTypeByShiSheng(String.valueOf(day.charAt(0)), ShiShengType.JIE_CAI);
				 if(HasElements(e1,year,month,day,houre))
				 {
					 info.NegativeElements.add(e1);
				 }
				 if(HasElements(e2,year,month,day,houre))
				 {
					 info.NegativeElements.add(e2);
				 }
			 }
		 }else {
			 
			 if(info.IsSpcial)
			 {
				 ElementType e1=ReUtils.GetElementTypeByShiSheng(String.valueOf(day.charAt(0)), ShiShengType.ZHENG_YIN);
				 ElementType e2=ReUtils.GetElementTypeByShiSheng(String.valueOf(day.charAt(0)), ShiShengType.JIE_CAI);
				 if(HasElements(e1,year,month,day,houre))
				 {
					 info.NegativeElements.add(e1);
				 }
				 if(HasElements(e2,year,month,day,houre))
				 {
					 info.NegativeElements.add(e2);
				 }
			 } 
			 else
			 {
				 ElementType e1=ReUtils.GetElementTypeByShiSheng(String.valueOf(day.charAt(0)), ShiShengType.SHANG_GUAN);
				 ElementType e2=ReUtils.GetElementTypeByShiSheng(String.valueOf(day.charAt(0)), ShiShengType.ZHENG_GUAN);
				 ElementType e3=ReUtils.GetElementTypeByShiSheng(String.valueOf(day.charAt(0)), ShiShengType.ZHENG_CAI);
				 if(HasElements(e1,year,month,day,houre))
				 {
					 info.NegativeElements.add(e1);
				 }
				 if(HasElements(e2,year,month,day,houre))
				 {
					 info.NegativeElements.add(e2);
				 }
				 if(HasElements(e3,year,month,day,houre))
				 {
					 info.NegativeElements.add(e3);
				 }
			 }
		 }
		 
		 
		  // Positives use whichever group the same case did not use for negatives, skipping
		  // VitalElement, which GetEffect checks separately.
		  if(info.Level>0)
		 {
			 if(info.IsSpcial)
			 {
				 
				 ElementType e1=ReUtils.GetElementTypeByShiSheng(String.valueOf(day.charAt(0)), ShiShengType.ZHENG_YIN);
				 ElementType e2=ReUtils.GetElementTypeByShiSheng(String.valueOf(day.charAt(0)), ShiShengType.JIE_CAI);
				 if(e1!=info.VitalElement)
				 {
					 if(HasElements(e1,year,month,day,houre))
					 {
						 info.PositiveElements.add(e1);
					 }
				 }
				 
				 if(e2!=info.VitalElement)
				 {
					 if(HasElements(e2,year,month,day,houre))
					 {
						 info.PositiveElements.add(e2);
					 } 
				 }
			 }
			 else {
				 ElementType e1=ReUtils.GetElementTypeByShiSheng(String.valueOf(day.charAt(0)), ShiShengType.SHANG_GUAN);
				 ElementType e2=ReUtils.GetElementTypeByShiSheng(String.valueOf(day.charAt(0)), ShiShengType.ZHENG_GUAN);
				 ElementType e3=ReUtils.GetElementTypeByShiSheng(String.valueOf(day.charAt(0)), ShiShengType.ZHENG_CAI);
				 if(e1!=info.VitalElement)
				 {
					 if(HasElements(e1,year,month,day,houre))
					 {
						 info.PositiveElements.add(e1);
					 }
				 }
				 
				 if(e2!=info.VitalElement)
				 {
					 if(HasElements(e2,year,month,day,houre))
					 {
						 info.PositiveElements.add(e2);
					 }
				 }
				 
				 if(e3!=info.VitalElement)
				 {
					 if(HasElements(e3,year,month,day,houre))
					 {
						 info.PositiveElements.add(e3);
					 }
				 }
			 }
		 }else {
			 if(info.IsSpcial)
			 {
				 ElementType e1=ReUtils.GetElementTypeByShiSheng(String.valueOf(day.charAt(0)), ShiShengType.SHANG_GUAN);
				 ElementType e2=ReUtils.GetElementTypeByShiSheng(String.valueOf(day.charAt(0)), ShiShengType.ZHENG_GUAN);
				 ElementType e3=ReUtils.GetElementTypeByShiSheng(String.valueOf(day.charAt(0)), ShiShengType.ZHENG_CAI);
				 if(e1!=info.VitalElement)
				 {
					 if(HasElements(e1,year,month,day,houre))
					 {
						 info.PositiveElements.add(e1);
					 }
				 }
				 
				 if(e2!=info.VitalElement)
				 {
					 if(HasElements(e2,year,month,day,houre))
					 {
						 info.PositiveElements.add(e2);
					 } 
				 }
				 
				 if(e3!=info.VitalElement)
				 {
					 if(HasElements(e3,year,month,day,houre))
					 {
						 info.PositiveElements.add(e3);
					 }
				 }
			 } 
			 else
			 {
				 ElementType e1=ReUtils.GetElementTypeByShiSheng(String.valueOf(day.charAt(0)), ShiShengType.ZHENG_YIN);
				 ElementType e2=ReUtils.GetElementTypeByShiSheng(String.valueOf(day.charAt(0)), ShiShengType.JIE_CAI);
				 if(e1!=info.VitalElement)
				 {
					 if(HasElements(e1,year,month,day,houre))
					 {
						 info.PositiveElements.add(e1);
					 }
				 }
				 
				 if(e2!=info.VitalElement)
				 {
					 if(HasElements(e2,year,month,day,houre))
					 {
						 info.PositiveElements.add(e2);
					 } 
				 }
			 }
		 }
		 
		 
		 
		 return info;
	}
	
	
	/**
	 * Scans the concatenated strings one character at a time, including day's first character
	 * itself. It counts each character whose class against that first character equals sType or
	 * isyType. All-empty input returns 0, but an empty day throws once any character is scanned.
	 */
	public static int GetTypeCount(String year,String month,String day,String houre,ShiShengType sType,ShiShengType isyType)
	{
		int tCount=0;
		String s=year+month+day+houre;
		for(int i=0;i<s.length();i++)
		{
			String cs=String.valueOf(s.charAt(i));
			ShiShengType ssT=ReUtils.GetShiSheng(String.valueOf(day.charAt(0)), cs);
			
			if(ssT==sType || ssT==isyType)
			{
				tCount=tCount+1;
			}
		}
		return tCount;
	}
	
	
	/**
	 * Sorts every character into xiCount (ZHENG_YIN, PIAN_YIN, BI_JIAN, JIE_CAI) or otherCount
	 * (any other class). It returns their difference, plus 0.5 when IsDayStrongInMonth holds. For
	 * example, 5 vs 3 with the month check gives 2.5, and 3 vs 5 with it gives -1.5. A tie gives
	 * 0.5 or -0.5 from the month check alone, so the result is never zero.
	 */
	public static double IsDayStrong(String year,String month,String day,String houre)
	{
		int xiCount=0;
		int otherCount=0;
		String s=year+month+day+houre;
		for(int i=0;i<s.length();i++)
		{
			String cs=String.valueOf(s.charAt(i));
			ShiShengType ssT=ReUtils.GetShiSheng(String.valueOf(day.charAt(0)), cs);
			
			if(ssT==ShiShengType.ZHENG_YIN || ssT==ShiShengType.PIAN_YIN ||ssT==ShiShengType.BI_JIAN || ssT==ShiShengType.JIE_CAI)
			{
				xiCount=xiCount+1;
			}
			else {
				otherCount=otherCount+1;
			}
		}
		
		double level=0.5;
		if(xiCount>otherCount)
		{
			level=xiCount-otherCount;
			boolean isMonthCount=IsDayStrongInMonth(day,month);
			if(isMonthCount)
			{
				level=level+0.5;
			}
			
		}else if(xiCount<otherCount) {
			
			level=xiCount-otherCount;
			
			boolean isMonthCount=IsDayStrongInMonth(day,month);
			if(isMonthCount)
			{
				level=level+0.5;
			}
			
		}else {
			boolean isMonthCount=IsDayStrongInMonth(day,month);
			if(isMonthCount)
			{
				level=0.5;
			}else {
				level=-0.5;
			}
		} 
		
		return level;
	}
	
	
	/**
	 * Uses contains, so each character may sit anywhere in day or month. The first matching
	 * pairing returns true. The ten day characters form five pairs with identical month lists, so
	 * editing one list without its partner makes the pair disagree.
	 */
	public static boolean IsDayStrongInMonth(String day,String month)
	{
		if(day.contains("甲"))
		{
			if(month.contains("寅") || month.contains("卯") || month.contains("亥") || month.contains("子") )
			{
				return true;
			}
		}
		if(day.contains("乙"))
		{
			if(month.contains("寅") || month.contains("卯") || month.contains("亥") || month.contains("子") )
			{
				return true;
			}
		}
		
		if(day.contains("丙"))
		{
			if(month.contains("巳") || month.contains("午") || month.contains("寅") || month.contains("卯") )
			{
				return true;
			}
		}
		
		if(day.contains("丁"))
		{
			if(month.contains("巳") || month.contains("午") || month.contains("寅") || month.contains("卯") )
			{
				return true;
			}
		}
		
		if(day.contains("戊"))
		{
			if(month.contains("辰") || month.contains("戌") || month.contains("丑") || month.contains("未") || month.contains("巳") || month.contains("午") )
			{
				return true;
			}
		}
		
		if(day.contains("己"))
		{
			if(month.contains("辰") || month.contains("戌") || month.contains("丑") || month.contains("未")|| month.contains("巳") || month.contains("午")  )
			{
				return true;
			}
		}
		
		if(day.contains("庚"))
		{
			if(month.contains("申") || month.contains("酉") || month.contains("辰") || month.contains("戌") || month.contains("丑") || month.contains("未") )
			{
				return true;
			}
		}
		
		if(day.contains("辛"))
		{
			if(month.contains("申") || month.contains("酉") || month.contains("辰") || month.contains("戌") || month.contains("丑") || month.contains("未") )
			{
				return true;
			}
		}
		
		if(day.contains("壬"))
		{
			if(month.contains("亥") || month.contains("子") || month.contains("申") || month.contains("酉") )
			{
				return true;
			}
		}
		
		if(day.contains("癸"))
		{
			if(month.contains("亥") || month.contains("子") || month.contains("申") || month.contains("酉") )
			{
				return true;
			}
		}
		
		return false;
	}
	
	
	/**
	 * Returns true as soon as any character of the concatenated strings has element eType under
	 * ReUtils.GetElementType. All-empty input returns false.
	 */
	public static boolean HasElements(ElementType eType,String year,String month,String day,String houre)
	{
		String s=year+month+day+houre;
		for(int i=0;i<s.length();i++)
		{
			if(eType==ReUtils.GetElementType(String.valueOf(s.charAt(i))))
			{
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * Return codes of GetEffect.
	 */
	public static final int POSITIVE=1;
	public static final int NEGATIVE=2;
	public static final int NEUTRAL=3;
	
	/**
	 * Recomputes the full FateKeyInfo on every call. The vital element is tested here because the
	 * positive pass skips it. The positive test runs first, so an element also present in
	 * NegativeElements still reports POSITIVE.
	 */
	public static int GetEffect(ElementType eType,String year,String month,String day,String houre)
	{
		FateKeyInfo fi=GetFateKeyInfo(year, month, day, houre);
		if(fi.PositiveElements.contains(eType) || fi.VitalElement==eType )
		{
			return POSITIVE;
		}else if(fi.NegativeElements.contains(eType))
		{
			return NEGATIVE;
		}
		else {
			return NEUTRAL;
		}
	}
	
	
	/**
	 * Returning null sends GetFateKeyInfo on to its count-based rules.
	 */
	public static FateKeyInfo GetSpeciallFateKeyInfo(String year,String month,String day,String houre)
	{
		return null;
	}
	

}
