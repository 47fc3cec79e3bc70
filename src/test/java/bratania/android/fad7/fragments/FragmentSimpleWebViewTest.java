/*
 * Robolectric tests of FragmentSimpleWebView. Each test adds a fresh fragment to one host
 * activity, takes its WebView and drives the WebView's client by hand. They check what is loaded
 * for a URI or an HTML target, and that listed command URIs become handler messages. They also
 * check that other links start mail, dial or viewer activities, and that the loading view follows
 * page start and finish.
 */
package bratania.android.fad7.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import bratania.android.fad7.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentSimpleWebViewTest {

    /**
     * JUnit builds a new instance for each test, so every test gets its own host and message list.
     */
    private final FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
    /**
     * Holds copies made with Message.obtain, because the looper recycles each delivered message
     * after handleMessage returns.
     */
    private final List<Message> messages = new ArrayList<>();

    private WebView add(FragmentSimpleWebView fragment) {
        // The handler runs on the main looper, so messages reach the list only when that looper is
        // idled.
        fragment.setMessageHandler(new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                messages.add(Message.obtain(msg));
            }
        });
        // commitNow runs the transaction at once, so getView is ready on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return (WebView) fragment.getView().findViewById(R.id.fad7_f5f48ccd__web);
    }

    private WebViewClient client(WebView web) {
        return shadowOf(web).getWebViewClient();
    }

    @Test
    public void loadsUriByUrlAndTextAsHtml() {
        assertEquals("https://example.org/",
                shadowOf(add(new FragmentSimpleWebView().setTarget(Uri.parse("https://example.org/")))).getLastLoadedUrl());
        final String html = "<b>100% #1 \u00e9</b>";
        // Reads back the data handed to loadData and Base64-decodes it. The %, # and é show that
        // the text arrives unchanged.
        assertEquals(html, new String(Base64.decode(shadowOf(add(new FragmentSimpleWebView().setTarget(html)))
                .getLastLoadData().data, Base64.DEFAULT), Charset.defaultCharset()));
        try {
            // With neither a URI nor text, adding must throw IllegalArgumentException. Reaching
            // the next line fails the test.
            add(new FragmentSimpleWebView());
            throw new AssertionError("no target was accepted");
        } catch (IllegalArgumentException expected) {
            // a fragment with no target has nothing to load
        }
    }

    @Test
    public void commandUriGoesToHandlerInsteadOfLoading() {
        // addCommandUris adds to the set from setCommandUris rather than replacing it, since both
        // URIs are claimed below.
        final WebView web = add(new FragmentSimpleWebView().setTarget("")
                .setCommandUris(Uri.parse("app://done")).addCommandUris(Uri.parse("app://cancel")));
        assertTrue(client(web).shouldOverrideUrlLoading(web, "app://done"));
        assertTrue(client(web).shouldOverrideUrlLoading(web, "app://cancel"));
        // Idling the looper delivers both queued messages before the list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, messages.size());
        // Index 1 is the cancel click, so messages arrive in click order.
        assertEquals(FragmentSimpleWebView.MSG_COMMAND_URI_CLICKED, messages.get(1).what);
        assertEquals(Uri.parse("app://cancel"), messages.get(1).getData().getParcelable(FragmentSimpleWebView.EXTRA_COMMAND_URI));

        // A null collection is accepted and means no command URIs, so an https link opens a viewer
        // instead of sending a message.
        final WebView none = add(new FragmentSimpleWebView().setTarget("").setCommandUris((Collection<Uri>) null));
        assertTrue(client(none).shouldOverrideUrlLoading(none, "https://example.org/"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(host).getNextStartedActivity().getAction());
    }

    @Test
    public void linksOpenMailCallOrViewer() {
        final WebView web = add(new FragmentSimpleWebView().setTarget(""));
        assertTrue(client(web).shouldOverrideUrlLoading(web, "mailto:someone@example.org"));
        // A mailto: link becomes SENDTO, with the address moved into EXTRA_EMAIL.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertArrayEquals(new String[]{"someone@example.org"}, intent.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(client(web).shouldOverrideUrlLoading(web, "tel:123"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(host).getNextStartedActivity().getAction());
        assertTrue(client(web).shouldOverrideUrlLoading(web, "https://example.org/"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(host).getNextStartedActivity().getAction());
        // about:blank is not overridden, so the WebView loads it itself.
        assertFalse(client(web).shouldOverrideUrlLoading(web, "about:blank"));
    }

    @Test
    public void loadingViewShowsWhilePageLoads() {
        final WebView web = add(new FragmentSimpleWebView().setTarget(""));
        // The loading view is found through the WebView's parent. Its first child is the progress
        // bar.
        final ViewGroup loading = (ViewGroup) ((View) web.getParent()).findViewById(R.id.fad7_f5f48ccd__widget__loading_view);
        client(web).onPageStarted(web, "https://example.org/", null);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // The child is checked too, because showProgressBar must make both the frame and the bar
        // visible.
        assertEquals(View.VISIBLE, loading.getChildAt(0).getVisibility());
        client(web).onPageFinished(web, "https://example.org/");
        // After the finish only the frame is checked, matching LoadingView.hide, which leaves the
        // bar's own visibility alone.
        assertEquals(View.GONE, loading.getVisibility());
    }
}
