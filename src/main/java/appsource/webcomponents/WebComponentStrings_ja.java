/*
 * Japanese resource bundle holding two image directory paths, a default menu title, and an error
 * message array that callers pick from by position; getContents hands the whole table to
 * ListResourceBundle.
 */
package appsource.webcomponents;

import java.util.ListResourceBundle;

/*
 * Common messages. ja locale.
 */

public class WebComponentStrings_ja extends ListResourceBundle {
	public Object[][] getContents() { return contents; }

	/**
	 * Entry 0 is empty, and reordering entries changes which message each index returns.
	 */
	static String[] errorText = {
			"",
			"不明なエラー",
			"パラメータが不足",
			"不正な引数",
			"有効なビューIDではありません",
			"サーバエラー",
			"サーバの警告",
			"不明なプロパティ",
			"サーバに接続されていません",
			"サーバにログインされていません",
			"ビューが読み込まれていません",
			"プロパティは読み取り専用です",
			"プロパティは書き込み専用です",
			"無効なセル",
			"使用可能なデータなし",
			"行または列の見出しセルではありません",
			"有効な次元の場所ではありません",
			"有効な次元ではありません",
			"インデックスが範囲外です",
			"有効なグループではありません",
			"使用可能なビューグループはありません",
			"データセルではありません",
			"セルにトラフィックライトが設定されていません",
			"不明なサービス",
			"コンポーネントに接続できません",
			"整数でないプロパティ",
			"保留中トランザクション",
			"保留中トランザクションなし",
			"ユーザによってキャンセル済み",
			"GUIでないコンポーネント"
	};

	static final Object[][] contents = {
		{"res_IMAGEDIR","/images"},
		{"res_ALTIMAGEDIR","../../images"},
		{"wcs_ERRORTEXT",errorText},
		{"wcs_DEF_MENUTITLE","その他"}
	};

}
