package bratania.android.fad7.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import bratania.android.fad7.Fad7;
import bratania.android.fad7.R;
import bratania.android.fad7.utils.Intents;
import bratania.android.fad7.widgets.LoadingView;
import bratania.android.underdogs.NonNull;
import bratania.android.underdogs.Nullable;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Fad7 fragment for web view only. You can use this fragment to:
 *
 * <ul>
 * <li><code>anywhere</code>: load a web view, just like {@link WebView}, that
 * has some customized features.</li>
 * <li><code>OAuth process</code>: handle commanding URIs when loading.
 * <ul>
 * <li>Method {@link WebViewClientEx#shouldOverrideUrlLoading(WebView, String)} will call
 * {@link #sendMessageToMessageHandler(Message)} and do nothing else, if the
 * loading URI matches with one of preset {@link Uri} command(s).</li>
 * <li>See {@link #MSG_COMMAND_URI_CLICKED}.</li>
 * </ul>
 * </li>
 * </ul>
 *
 * <p>
 * Note that this fragment accepts {@link Uri} target and {@link CharSequence}
 * target settings.
 * </p> <p> You can extend class {@link WebViewClientEx} to create your
 * own web view clients.
 * </p>
 */
public class FragmentSimpleWebView extends Fad7 {

    /**
     * 99 sits just below MSG_FIRST_USER (100), so message codes from 100 up never collide with it.
     */
    public static final int MSG_COMMAND_URI_CLICKED = 99;

    public static final String SCHEME_MAILTO = "mailto";
    public static final String SCHEME_TEL = "tel";

    /**
     * Another value if you need to communicate via {@link android.os.Handler#sendMessage(Message)}. In
     * this library, {@link #MSG_COMMAND_URI_CLICKED} is the only one.
     */
    public static final int MSG_FIRST_USER = 100;

    private static final String CLASSNAME = FragmentSimpleWebView.class.getName();

    public static final String EXTRA_TARGET = CLASSNAME + ".TARGET";
    public static final String EXTRA_COMMAND_URIS = CLASSNAME + ".COMMAND_URIS";

    /**
     * The clicked command is set to the message as
     * {@link android.os.Message#getData()}{@link Bundle#getParcelable(String)}.
     * Note I didn't use {@link Message#obj}
     */
    public static final String EXTRA_COMMAND_URI = CLASSNAME + ".COMMAND_URI";

    private WebView mWebView;
    private LoadingView mLoadingView;

    /**
     * Both setTarget overloads write EXTRA_TARGET, so the last call wins. The unchecked cast
     * returns this as the caller's chosen T; a T that doesn't match fails with ClassCastException
     * at the call site.
     */
    @SuppressWarnings(value = "unchecked")
    public <T extends FragmentSimpleWebView> T setTarget(@NonNull Uri uri) {
        getArguments().putParcelable(EXTRA_TARGET, uri);
        return (T) this;
    }

    @SuppressWarnings(value = "unchecked")
    public <T extends FragmentSimpleWebView> T setTarget(@NonNull CharSequence text) {
        getArguments().putCharSequence(EXTRA_TARGET, text);
        return (T) this;
    }

    @SuppressWarnings(value = "unchecked")
    public <T extends FragmentSimpleWebView> T setCommandUris(@Nullable Collection<Uri> commands) {
        // The bundle holds only an ArrayList, so other collections are copied into one first. Null
        // is stored under the key as well, which leaves the key present.
        getArguments().putParcelableArrayList(EXTRA_COMMAND_URIS,
                commands == null ? null :
                        (commands instanceof ArrayList<?> ?
                                (ArrayList<Uri>) commands :
                                new ArrayList<Uri>(commands)));
        return (T) this;
    }

    @SuppressWarnings(value = "unchecked")
    public <T extends FragmentSimpleWebView> T setCommandUris(@Nullable Uri... commands) {
        // Null varargs store null, while an empty call stores an empty list.
        final ArrayList<Uri> list = commands == null ? null : new ArrayList<Uri>();
        if (commands != null)
            Collections.addAll(list, commands);
        return setCommandUris(list);
    }

    /**
     * Appends commands to current list. If {@link #EXTRA_COMMAND_URIS} is not set yet, new list will
     * be created.
     *
     * @param commands the commands to append, can be {@code null}.
     * @param <T>      Just so you won't need to write the cast.
     * @return This instance.
     */
    @SuppressWarnings(value = "unchecked")
    public <T extends FragmentSimpleWebView> T addCommandUris(@Nullable Collection<Uri> commands) {
        if (commands != null) {
            // The existing list is appended to and then stored again under the same key.
            // Duplicates are kept.
            ArrayList<Uri> uris = getArguments().getParcelableArrayList(EXTRA_COMMAND_URIS);
            if (uris == null) {
                uris = new ArrayList<>();
            }
            uris.addAll(commands);
            setCommandUris(uris);
        }
        return (T) this;
    }

    @SuppressWarnings(value = "unchecked")
    public <T extends FragmentSimpleWebView> T addCommandUris(@Nullable Uri... commands) {
        if (commands != null) {
            final List<Uri> list = new ArrayList<Uri>();
            Collections.addAll(list, commands);
            addCommandUris(list);
        }
        return (T) this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(
                R.layout.fad7_f5f48ccd__fragment__simple_web_view, container, false);
        mWebView = (WebView) view.findViewById(R.id.fad7_f5f48ccd__web);
        mLoadingView = (LoadingView) view.findViewById(R.id.fad7_f5f48ccd__widget__loading_view);
        mWebView.setWebViewClient(new WebViewClientEx());
        // scroll bars are drawn inside the padded area, overlaying the content
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The target must be set before this runs. Null or any type other than Uri or CharSequence
        // throws here.
        final Object target = getArguments().get(EXTRA_TARGET);
        if (target instanceof Uri) {
            mWebView.loadUrl(target.toString());
        } else if (target instanceof CharSequence) {
            // A CharSequence target is loaded as HTML text, base64-encoded in the platform default
            // charset, which the MIME type names.
            mWebView.loadData(Base64.encodeToString(target.toString().getBytes(Charset.defaultCharset()), Base64.NO_WRAP),
                    "text/html; charset=" + Charset.defaultCharset().toString(), "base64");
        } else {
            throw new IllegalArgumentException("Unknown target type: " + (target == null ? null : target.getClass()));
        }
    }

    /**
     * The implementation of {@link WebViewClient}.
     */
    public class WebViewClientEx extends WebViewClient {

        final String CLASSNAME = WebViewClientEx.class.getName();

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The loading view shows its progress bar while a page loads and is hidden when it
            // finishes.
            mLoadingView.showProgressBar();
        }// onPageStarted(WebView, String, Bitmap)

        @Override
        public void onPageFinished(WebView view, String url) {
            mLoadingView.hide();
        }// onPageFinished(WebView, String)

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Command URIs are checked before any other handler. A match, compared by Uri equality
            // on the parsed URL, only posts a message and returns true, so the page does not
            // navigate.
            if (getArguments().containsKey(EXTRA_COMMAND_URIS)) {
                final ArrayList<Uri> commands = getArguments().getParcelableArrayList(EXTRA_COMMAND_URIS);
                final Uri uri = Uri.parse(url);
                if (commands != null && commands.contains(uri)) {
                    final Message msg = Message.obtain(null, MSG_COMMAND_URI_CLICKED);
                    // The URI goes into the message's data bundle under EXTRA_COMMAND_URI, not
                    // into Message#obj.
                    msg.getData().putParcelable(EXTRA_COMMAND_URI, uri);
                    sendMessageToMessageHandler(msg);
                    return true;
                }
            }

            // Handlers are tried in order: mailto, tel, then web URLs. If none claims the URL,
            // false is returned and the WebView loads it itself.
            boolean handled = handleEmailUris(url);
            if (!handled)
                handled = handlePhoneNumberUris(url);
            if (!handled)
                handled = handleNormalUrls(url);
            return handled;
        }//shouldOverrideUrlLoading(WebView, String)

        /**
         * Handle phone-number URIs.
         *
         * @param url the URL to handle.
         * @return {@code true} if handled phone-number URI. Otherwise
         * {@code false}.
         */
        private boolean handlePhoneNumberUris(@Nullable String url) {
            boolean handled = false;
            // This check is case-sensitive, unlike the mailto check. The dialer opens with the number
            // and the user places the call. The URL counts as handled even when no activity can take
            // the intent, so the WebView never loads it.
            if (!TextUtils.isEmpty(url) && url.startsWith(SCHEME_TEL + ":")) {
                handled = true;
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            return handled;
        }// handlePhoneNumberUris()

        /**
         * Handles about-website URIs.
         * <ul>
         * <li>ftp://something</li>
         * <li>smb://something</li>
         * <li>http://something</li>
         * <li>https://something</li>
         * </ul>
         *
         * @param url the URL to handle.
         * @return {@code true} if handled about-website URI. Otherwise {@code
         * false}.
         */
        private boolean handleNormalUrls(@Nullable String url) {
            boolean handled = false;
            if (!TextUtils.isEmpty(url) && url.matches("(?si)^(https?|ftp|smb)://.+$")) {
                handled = true;
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            return handled;
        }// handleNormalUrls()

        /**
         * Handles email addresses.
         *
         * @param url the URL to handle.
         * @return {@code true} if handled {@code url} as an email address.
         * Otherwise {@code false} is returned.
         */
        private boolean handleEmailUris(@Nullable String url) {
            boolean handled = false;
            // Lowercasing applies only to the scheme test; the recipient text is cut from the
            // original url, up to any query part, and decoded.
            if (!TextUtils.isEmpty(url) && url.toLowerCase().startsWith(SCHEME_MAILTO + ":")) {
                final Uri uri = Uri.parse(url);
                if (uri.isOpaque() && url.length() > SCHEME_MAILTO.length() + 1) {
                    new Intents.EmailBuilder()
                            /**/.addRecipients(Uri.decode(url.substring(SCHEME_MAILTO.length() + 1,
                            url.indexOf('?') < 0 ? url.length() : url.indexOf('?'))))
                            /**/.start(getContext());
                    handled = true;
                }
            }
            return handled;
        }// handleEmailUris(String)

    }// WebViewClientEx
    
}
