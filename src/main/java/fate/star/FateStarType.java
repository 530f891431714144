package fate.star;

/**
 * The fate stars the yearly fortune reads: peach blossom inside the wall (year or month
 * pillar), peach blossom outside the wall (day or hour pillar), 文昌贵人, 学堂词馆.
 */
public enum FateStarType {
	QLTH, QWTH, WCGR, XTCG
}
