package predictor.dream;

import android.content.Context;
import android.util.Log;

import predictor.utilies.Internet;

/**
 * 百度
 * <p/>
 */
public class ParseBaidu {

	/**
	 * Searches Baidu, follows the first question link, then scrapes that answer. Returns null if a
	 * download fails or a step finds nothing.
	 */
	public static String getExplain(String dream, Context context) {
		String html = Internet.GetStringFromServer(MyApp.getBaiduUrl(dream),
				context);
		// 1、开始下载(搜索百度)
		if (html == null) {
			return null;
		}

		// 2、得到答案的连接
		String url = getFirstAnwserLink(html);
		if (url == null) {
			return null;
		}

		// 3、进行二次解析
		return getFirstExplain(url, context);
	}

	/**
	 * @param str
	 * @return 获取第一个解释连接
	 */
	public static String getFirstAnwserLink(String str) {
		try {
			// <a href="/question/616267673.html?&amp;fr=wpcrash"><span
			// class="wgt-sytzm-icon"></span>周公解梦 梦见小孩打我</a>
			// <a
			// href="/question/171833038.html?&amp;fr=wpcrash"><span></span>老大不小了，晚上做梦又梦见打架</a>
			// 去除头部
			String head = "<a href=\"/question/";
			if (str.indexOf(head) == -1) {
				return null;
			}
			// Everything before the first question link is dropped. "question/" is put back so the
			// id can be cut out below.
			String url = str.substring(str.indexOf(head) + head.length());
			url = "question/" + url;
			url = url.substring(0, url.indexOf("\">") - 1);
			url.replace("&amp;", "&");

			url = url.substring(url.indexOf("question/") + "question/".length(),
					url.indexOf("?"));
			url = "https://wapiknow.baidu.com/question/" + url
					+ "?bd_page_type=0";
			return url;

		} catch (Exception e) {
			// 出错了
			return null;
		}
	}

	/**
	 * @param url
	 * @return 进行二次解析
	 */
	public static String getFirstExplain(String url, Context context) {
		try {
			// 0、如果url后面还有参数，去除
			if (url.contains("?")) {
				int pos = url.indexOf("?");
				url = url.substring(0, pos);
			}

			// 1、开始下载
			String html = Internet.GetStringFromServer(url, context);
			if (html == null) {
				return null;
			}

			String head;

			int pos;
			// Answer pages use one of two layouts, and the reply-text anchor is tried first.
			if (html.indexOf("w-reply-text js-w-reply-text text-only") != -1) {
				// 优质回复
				// <a target="_blank" class="w-reply-text js-w-reply-text
				// text-only"
				head = "w-reply-text js-w-reply-text text-only";
				html = html.substring(html.indexOf(head) + head.length());
				html = html.substring(html.indexOf(">") + ">".length());
				Log.e("temp", html);
				pos = html.indexOf("<div") - 1;
			} else {
				// 常规回复
				// <div class="full-content">
				head = "<div class=\"full-content\">";
				if (html.indexOf(head) == -1) {
					return null;
				}
				html = html.substring(html.indexOf(head) + head.length());
				pos = html.indexOf("</div>");
			}

			// If the end marker is missing, pos is negative, substring throws and null is returned.
			html = html.substring(0, pos);
			// 去除<a>链接标记
			while (html.indexOf("<a") != -1
					&& html.indexOf("</a>", html.indexOf("<a")) != -1) {
				pos = html.indexOf("<a");
				String linkToRemove = html.substring(pos,
						html.indexOf("</a>", pos) + "</a>".length());
				html = html.replace(linkToRemove, "");
			}

			// <br/>,<br /><br />, \r,<strong>,<div class="content-pic hide">
			html = html.replace("\r", "");
			// Double breaks are replaced before single ones; otherwise each pair would become two
			// newlines.
			html = html.replace("<br /><br />", "\n");
			html = html.replace("<br /><br/>", "\n");
			html = html.replace("<br/><br />", "\n");
			html = html.replace("<br/><br/>", "\n");
			html = html.replace("<br />", "\n");
			html = html.replace("<br/>", "\n");
			html = html.replace("<p>", "\n");
			html = html.replace("<em>", "");
			html = html.replace("<strong>", "");
			html = html.replace("</strong>", "");
			html = html.replace("</p>", "\n");
			html = html.replace("</em>", "");
			html = html.replace("<h2>", "");
			html = html.replace("</h2>", "");
			html = html.replace("&#169;", "©");
			html = html.replace("&nbsp;", " ");
			// This must run before "&lt;" and "&gt;" so the escaped break becomes a newline and
			// not a literal "<br>".
			html = html.replace("&lt;br&gt;", "\n");
			html = html.replace("&lt;", "<");
			html = html.replace("&gt;", ">");
			// This is decoded after "&lt;" and "&gt;", so "&amp;lt;" ends as "&lt;" and not "<".
			html = html.replace("&amp;", "&");
			html = html.replace("&quot;", "\"");
			html = html.replace("&#160;", " ");
			html = html.replace("&#47;", "/");
			html = html.replace("&#128514;", "");

			// 去除可能的连续回车
			html = html.replaceAll("\n+", "\n");

			// At most one leading and one trailing newline are trimmed.
			if (html.startsWith("\n")) {
				html = html.substring(1);
			}

			if (html.endsWith("\n")) {
				html = html.substring(0, html.length() - 1);
			}

			return html;

		} catch (Exception e) {
			return null;
		}
	}

}
