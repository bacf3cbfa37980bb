/*
 * Checks that the agreement and privacy pages open from three places: the login screen, the
 * register screen, and the YongDialog shown on Main. Every opening goes through assertShowsPage,
 * which fetches the page from the server, completes its load by hand, and finishes the web screen
 * before the next link is tried. The dialog test also checks that neither back nor an outside
 * touch closes the dialog before the agree button is pressed. After a restart, the list of shown
 * YongDialogs still holds one, so none appears again once the user has agreed.
 */
package com.pellaria.chatroom.ui.activity.login;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.pellaria.chatroom.AppTestBase;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.ui.dialog.YongDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user agreement and privacy pages: from the sign-in screens and from the dialog on Main. */
@RunWith(RobolectricTestRunner.class)
public class AgreementPagesTest extends AppTestBase {

    @Test
    public void signInScreensOpenThePages() throws Exception {
        // Without a saved user, the app starts on the login screen whose links are clicked here.
        Activity login = startApp();
        click(login, R.id.tv_yhxy);
        assertShowsPage(followTo(login), "用户协议");
        click(login, R.id.tv_yszc);
        assertShowsPage(followTo(login), "隐私政策");

        // The register screen has its own pair of links, checked the same way.
        click(login, R.id.tv_register);
        Activity register = followTo(login);
        click(register, R.id.tv_yhxy);
        assertShowsPage(followTo(register), "用户协议");
        click(register, R.id.tv_yszc);
        assertShowsPage(followTo(register), "隐私政策");
    }

    @Test
    public void mainDialogOpensThePagesAndStaysUntilAgreed() throws Exception {
        savedUser("13800000001");
        Activity main = startApp();
        Dialog dialog = yongDialogs().get(0);
        TextView content = dialog.findViewById(R.id.tv_content);
        // The content's clickable spans are the two links, the agreement first and privacy second.
        // onClick is called on them directly since no touch is simulated.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        links[0].onClick(content);
        assertShowsPage(followTo(main), "用户协议");
        links[1].onClick(content);
        assertShowsPage(followTo(main), "隐私政策");

        // Back must leave the dialog up, and an outside touch cannot cancel it either.
        dialog.onBackPressed();
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_agree).performClick();
        assertFalse(dialog.isShowing());
        restartApp();
        assertEquals(1, yongDialogs().size());
    }

    /** The web screen loads the page from the server and shows it once it has loaded. */
    private static void assertShowsPage(Activity web, String title) throws Exception {
        WebView view = web.findViewById(R.id.webview);
        String url = shadowOf(view).getLastLoadedUrl();
        // The page is fetched over HTTP, and its h1 heading shows that the right page is served.
        assertTrue(get(url).contains("<h1>" + title + "</h1>"));
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
        assertTrue(view.isShown());
        web.finish();
    }

    private static java.util.List<Dialog> yongDialogs() {
        java.util.List<Dialog> found = new java.util.ArrayList<>();
        // getShownDialogs also keeps dialogs that were dismissed, so the filter counts every
        // YongDialog shown during the test.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof YongDialog) {
                found.add(d);
            }
        }
        return found;
    }
}
