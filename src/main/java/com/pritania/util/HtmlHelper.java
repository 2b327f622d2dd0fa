package com.pritania.util;

public class HtmlHelper {

    /**
     * Wraps an HTML fragment in a page sized to the device width whose images scale down to fit.
     */
    public static String getHtmlData(String body) {
        return "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100% !important;height:auto !important;}</style>"
                + "</head><body>" + body + "</body></html>";
    }
}
