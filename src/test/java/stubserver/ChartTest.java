package stubserver;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStreamReader;
import java.net.URL;

import org.junit.Test;

import predictor.disk.bean.PaiPanBean;

/** getEightOnly's chart for 2024-02-04, the day of 立春 (16:27 Beijing time), before and after it. */
public class ChartTest {

    private static String pillars(PaiPanBean b) {
        return b.year.TIAN_GAN + b.year.DI_ZI + " " + b.month.TIAN_GAN + b.month.DI_ZI + " "
                + b.day.TIAN_GAN + b.day.DI_ZI + " " + b.hour.TIAN_GAN + b.hour.DI_ZI;
    }

    @Test
    public void fourPillarsTurnAtTheSolarTerm() throws Exception {
        HttpServer server = StubServer.start(0);
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/Applet.ashx?type=getEightOnly&keydate=2024-02-04";
            PaiPanBean before = new Gson().fromJson(new InputStreamReader(
                    new URL(base + "&keyShengcheng=10&keySxe=0").openStream(), "UTF-8"), PaiPanBean.class);
            PaiPanBean after = new Gson().fromJson(new InputStreamReader(
                    new URL(base + "&keyShengcheng=20&keySxe=1").openStream(), "UTF-8"), PaiPanBean.class);
            assertEquals("癸卯 乙丑 戊戌 丁巳", pillars(before));
            assertEquals("甲辰 丙寅 戊戌 壬戌", pillars(after));
            assertEquals("戊乙癸 覆灯火 七杀 比肩#正官#正财 冠带", after.year.CANG_GAN + " " + after.year.NA_YIN + " "
                    + after.year.SHI_SHENG + " " + after.year.ZHI_SHENG + " " + after.year.DI_SHI);
            // 惊蛰 falls on 2024-03-05 10:23, 29.6 days on: a forward luck from 9 years 10 months
            assertEquals("出生后9年10个月起运,大运顺行", after.masterFortune);
            assertEquals("丁卯 2033", after.universiadeInfomation.get(0).yearName + " " + after.universiadeInfomation.get(0).year);
        } finally {
            server.stop(0);
        }
    }
}
