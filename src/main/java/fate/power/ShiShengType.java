package fate.power;

/**
 * The ten gods (十神): how a stem or branch stands to the day stem. The last three name a pair as
 * one group: GUAN_SHA the officers (正官 and 七杀), CAI_XING the wealth, YIN_XING the seals.
 */
public enum ShiShengType {
    BI_JIAN, JIE_CAI, SHI_SHEN, SHANG_GUAN, PIAN_CAI, ZHENG_CAI, PIAN_GUAN, ZHENG_GUAN, PIAN_YIN, ZHENG_YIN,
    GUAN_SHA, CAI_XING, YIN_XING
}
