/*
 * Package-private callback that takes a URL and answers with a boolean.
 */
package views.ns.webview;

interface WebViewCallback {
    boolean toOverrideUrl(String url);
}
