/*
 * Shows the app's terms of use and privacy policy as styled HTML in a scrollable text view, and
 * only lets the user accept after scrolling to the end. The scroll listener sets the shared flag
 * ban and relabels the button. The click listener reads ban: while it is 0 it shows a reminder;
 * once it is 1 it writes state 1 to the first stored user record through AdminSQLiteUser, starts
 * Creandjoin and closes this screen. Launching with the intent extra "valor" set to 1 hides the
 * button, which turns the screen into a read-only view of the same text.
 */
package ruok.ddr.com.appruok;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import ruok.ddr.com.appruok.SQLite.AdminSQLiteUser;

/**
 * Activity that renders the terms document and holds acceptance state. All view references and
 * flags are fields so that the anonymous listeners created in onCreate can read and write them
 * after onCreate returns. Both listeners run on the main thread, so the flag they share is never
 * touched concurrently.
 */
public class Terminosdec extends AppCompatActivity {
/**
 * Scroll container found in onCreate. Its first child's bottom edge is what the scroll listener
 * compares against to detect the end of the document.
 */
ScrollView scrollView;
/**
 * Text view inside the scroll container that receives the Spanned result of Html.fromHtml; its
 * height sets how far the user must scroll.
 */
TextView textsc;
/**
 * Accept button. It is relabelled when the end is reached, hidden when the screen is opened with
 * valor 1, and its click handler performs the acceptance write and navigation.
 */
Button btnacept;
    /**
     * ban is the acceptance gate: 0 until the scroll listener sees the bottom of the content, then
     * 1 for the rest of this activity instance, because nothing sets it back to 0. x holds the
     * "valor" intent extra and is only read once, in onCreate, to decide whether the button is
     * shown.
     */
    int ban=0,x=0;
    /**
     * Stays null until the user taps an enabled Accept button. Each such tap replaces it with a
     * newly constructed helper.
     */
    AdminSQLiteUser adminuser;

    /**
     * Wires the whole screen in one pass: layout and views first, then the mode taken from the
     * intent, then the HTML text, then the two listeners. The views must be looked up before any
     * of the later steps, because every one of them dereferences these fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call comes before setContentView, as the activity lifecycle requires, so
        // that saved state and the app-compat delegate are set up before views are inflated.
        super.onCreate(savedInstanceState);
        // The layout must define views with the ids scrollView2, textViewtc and buttonacept. If
        // any is missing, findViewById returns null and the first use of that field below throws a
        // NullPointerException.
        setContentView(R.layout.activity_terminosdec);

        // The cast assumes scrollView2 really is a ScrollView. A different widget type under that
        // id would fail here with a ClassCastException.
        scrollView = (ScrollView) findViewById(R.id.scrollView2);
        // This text view is expected to be the content, or inside the content, of the scroll view.
        // Otherwise scrolling would not move through the long document.
        textsc = (TextView) findViewById(R.id.textViewtc);
        // The button keeps whatever label the layout gives it until the end of the text is
        // reached.
        btnacept=(Button) findViewById(R.id.buttonacept);

        // getIntExtra returns the default 0 when the extra is absent, so a plain launch without
        // "valor" behaves as the accept flow. Only the exact value 1 changes the mode.
        x=getIntent().getIntExtra("valor",0);
        // GONE removes the button from layout, so it takes no space, and it cannot be tapped. Its
        // listeners are still attached, and the scroll listener will still change its label and
        // set ban, but no acceptance can happen in this mode.
        if(x==1){btnacept.setVisibility(View.GONE);}

        // From API level 24 (Android N), the two-argument Html.fromHtml overload is used. Older
        // devices take the else branch, because that overload does not exist there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FROM_HTML_MODE_COMPACT separates block elements such as p, div and li with a single
            // line break instead of the blank line of legacy mode, so the text looks tighter on
            // newer devices. Html.fromHtml understands only a limited set of tags and inline
            // styles. Many of the margin, indent and font-family declarations in this markup
            // therefore have no visible effect. Entities such as &nbsp; and &amp; are decoded into
            // characters. The typographic quotes written directly in the string depend on the
            // source file being compiled with the matching encoding.
            textsc.setText(Html.fromHtml("<div>\n" +
                    "    <p style=\"margin-top:0pt; margin-bottom:0pt; text-align:center; font-size:14pt; background-color:#ffffff\">\n" +
                    "        <strong><span style=\"font-family:Corbel; \">R U OK?</span></strong></p>\n" +
                    "    <p style=\"margin-top:0pt; margin-bottom:0pt; text-align:center; font-size:11pt; background-color:#ffffff\">\n" +
                    "        <strong><span style=\"font-family:Corbel; \">TERMS AND CONDITIONS OF USE AND PRIVACY POLICY</span></strong></p>\n" +
                    "    <p style=\"margin-top:0pt; margin-bottom:0pt; text-align:center; font-size:11pt; background-color:#ffffff\">\n" +
                    "        <strong><span style=\"font-family:Corbel; \">&nbsp;</span></strong></p>\n" +
                    "    <ol type=\"1\" style=\"margin:0pt; padding-left:0pt\">\n" +
                    "        <li style=\"margin-left:13.66pt; padding-left:4.34pt; font-family:Corbel; font-size:11pt; font-weight:bold; background-color:#ffffff\">\n" +
                    "            TERMS AND CONDITIONS OF USE\n" +
                    "        </li>\n" +
                    "    </ol>\n" +
                    "    <p style=\"margin-top:0pt; margin-bottom:0pt; text-align:justify; font-size:11pt; background-color:#ffffff\">\n" +
                    "        <span style=\"font-family:Corbel\">By downloading, browsing, accessing or using this Mobile Application, from now on called RUOK, you agree to be bound by these Terms and Conditions of Use. We reserve the right to amend these Terms and Conditions of Use at any time. If you disagree with any of these Terms and Conditions of Use, you must immediately discontinue your access to this Application and your use of the services offered thereof.</span>\n" +
                    "    </p>\n" +
                    "    <ol start=\"2\" type=\"1\" style=\"margin:0pt; padding-left:0pt\">\n" +
                    "        <li style=\"margin-left:13.71pt; text-align:justify; padding-left:4.29pt; font-family:Corbel; font-size:11pt; font-weight:bold; background-color:#ffffff\">\n" +
                    "            GENERAL ISSUES ABOUT THE MOBILE APPLICATION AND THE SERVICES\n" +
                    "            <ol type=\"1\" class=\"awlist1\" style=\"margin-right:0pt; margin-left:0pt; padding-left:0pt\">\n" +
                    "                <li style=\"margin-left:9pt; text-indent:-18pt; background-color:#ffffff; list-style-position:inside\">\n" +
                    "                    <em><span style=\"font-weight:normal; \">Applicability of Terms and Conditions of Use</span></em><span\n" +
                    "                        style=\"font-weight:normal\">: The use of any Services and/or the RUOK Mobile Application are subject to these Terms and Conditions of Use. This General Terms and Conditions of Use set out the legal framework, designed to be a self-help personal safety service for consumers who are registered user of the application.</span>\n" +
                    "                </li>\n" +
                    "            </ol>\n" +
                    "        </li>\n" +
                    "        <li style=\"margin-left:13.58pt; text-align:justify; padding-left:4.42pt; font-family:Corbel; font-size:11pt; font-weight:bold; background-color:#ffffff\">\n" +
                    "            LICENSE TO USE\n" +
                    "            <ol type=\"1\" class=\"awlist2\" style=\"margin-right:0pt; margin-left:0pt; padding-left:0pt\">\n" +
                    "                <li style=\"margin-left:9pt; text-indent:-18pt; background-color:#ffffff; list-style-position:inside\">\n" +
                    "                    <em><span style=\"font-weight:normal; \">Scope.</span></em><span style=\"font-weight:normal\"> Subject to your agreement to and compliance with the Terms and Conditions of Use of this Agreement, RUOK grants you a non-exclusive, non-transferable, non-sharable, revocable, limited license to use the Services and software, solely for your personal use, outside individuals trade, business, craft or profession, in accordance with this Agreement.</span>\n" +
                    "                </li>\n" +
                    "                <li style=\"margin-left:9pt; text-indent:-18pt; background-color:#ffffff; list-style-position:inside\">\n" +
                    "                    <em><span style=\"font-weight:normal; \">Conditions for participating. </span></em><span style=\"font-weight:normal\">A condition for opening a user account and using the App is that you are at least 16 years of age and otherwise have the legal capacity to enter into this contract. If you are under the age of 16 years, you must have the consent of your parent or guardian to enter into this contract, and your parent or guardian hereby guarantees your performance of your obligations under this contract. </span>\n" +
                    "                </li>\n" +
                    "            </ol>\n" +
                    "        </li>\n" +
                    "        <li style=\"margin-left:14.02pt; text-align:justify; padding-left:3.98pt; font-family:Corbel; font-size:11pt; font-weight:bold; background-color:#ffffff\">\n" +
                    "            REGISTRATION\n" +
                    "        </li>\n" +
                    "    </ol>\n" +
                    "    <p style=\"margin-top:0pt; margin-bottom:0pt; text-align:justify; font-size:11pt; background-color:#ffffff\">\n" +
                    "        <span style=\"font-family:Corbel\">To use RUOK Services you must first register and open a user account. You can do this by providing your e-mail address and a password. We will ask you to accept these Terms &amp; Conditions of Use and our Privacy Policy during the registration process. There is only a 2-step verification process to prevent misuse. </span>\n" +
                    "    </p>\n" +
                    "    <p style=\"margin-top:0pt; margin-bottom:0pt; text-align:justify; font-size:11pt; background-color:#ffffff\">\n" +
                    "        <span style=\"font-family:Corbel\">The program will ask you to insert a series of numbers and letters to verify you are a person and not a computer trying to get a registration. Registration using your email address, where you will receive a verification email in which we will ask you to verify the registration by clicking on the respective link. After you have clicked on this link you will be redirected to a website where we will finally confirm your registration. </span>\n" +
                    "    </p>\n" +
                    "    <p style=\"margin-top:0pt; margin-bottom:0pt; text-align:justify; font-size:11pt; background-color:#ffffff\">\n" +
                    "        <span style=\"font-family:Corbel\">You represent and warrant that the registration and account related information you provide is accurate and will be kept up-to-date. You are responsible for safeguarding your password. You agree that you will not disclose your password to any third party. </span>\n" +
                    "    </p>\n" +
                    "    <div style=\"margin-left:9pt; background-color:#ffffff\">\n" +
                    "        <p style=\"margin-top:0pt; margin-left:18pt; margin-bottom:0pt; text-indent:-18pt; text-align:justify; font-size:11pt\">\n" +
                    "            <strong><span style=\"font-family:Corbel; \">4.1</span></strong><span\n" +
                    "                style=\"font:7pt 'Times New Roman'\">&nbsp; </span><em><span style=\"font-family:Corbel; \">Registration</span></em><span\n" +
                    "                style=\"font-family:Corbel\">. When registering via the App, the formation of the user contract depends on the rules of the app store supplier. The contract is generally formed when you click on the \"Install\" field in the relevant app store and, where necessary, enter your password for the app store in question. Please note that in order to use the App it is still necessary to open a user account with us that is unrelated to the respective app store.</span>\n" +
                    "        </p>\n" +
                    "    </div>\n" +
                    "    <div style=\"margin-left:9pt; background-color:#ffffff\">\n" +
                    "        <p style=\"margin-top:0pt; margin-left:18pt; margin-bottom:0pt; text-indent:-18pt; text-align:justify; font-size:11pt\">\n" +
                    "            <strong><span style=\"font-family:Corbel; \">4.2</span></strong><span\n" +
                    "                style=\"font:7pt 'Times New Roman'\">&nbsp; </span><em><span style=\"font-family:Corbel; \">User contract</span></em><span\n" +
                    "                style=\"font-family:Corbel\">. The user contract concluded between you and us is valid for as long as you would like to use the App and you unsubscribe from it or you are suspended for reasons contravening this Terms and Conditions of Use. </span>\n" +
                    "        </p>\n" +
                    "    </div>\n" +
                    "    <ol start=\"5\" type=\"1\" style=\"margin:0pt; padding-left:0pt\">\n" +
                    "        <li style=\"margin-left:13.6pt; text-align:justify; padding-left:4.4pt; font-family:Corbel; font-size:11pt; font-weight:bold; background-color:#ffffff\">\n" +
                    "            <span style=\"font-weight:normal\">SUSPENSION, TERMINATION AND YOUR RIGHT TO WITHDRAWAL </span>\n" +
                    "            <ol type=\"1\" class=\"awlist3\" style=\"margin-right:0pt; margin-left:0pt; padding-left:0pt\">\n" +
                    "                <li style=\"margin-left:9pt; text-indent:-18pt; background-color:#ffffff; list-style-position:inside\">\n" +
                    "                    <span style=\"font-weight:normal\">If you use (or anyone other than you, with your permission uses) the RUOK Mobile Application, any actions in contravention of these Terms and Conditions of Use, may allow us to suspend your use of the Services and/or RUOK Mobile Application.</span>\n" +
                    "                </li>\n" +
                    "                <li style=\"margin-left:9pt; text-indent:-18pt; background-color:#ffffff; list-style-position:inside\">\n" +
                    "                    <span style=\"font-weight:normal\">If we suspend the Services or RUOK Mobile Application, we may refuse to restore the Services or RUOK Mobile Application for your use until we receive an assurance from you, in a form we deem acceptable, that there will be no further breach of the provisions of these Terms and Conditions of Use.</span>\n" +
                    "                </li>\n" +
                    "                <li style=\"margin-left:9pt; text-indent:-18pt; background-color:#ffffff; list-style-position:inside\">\n" +
                    "                    <span style=\"font-weight:normal\">Without limitation to anything else in this Clause 5, we shall be entitled immediately or at any time (in whole or in part) to: (a) suspend the Services and/or RUOK Mobile Application; (b) suspend your use of the Services and/or RUOK Mobile Application; and/or (c) suspend the use of the Services and/or RUOK Mobile Application for persons we believe to be connected (in whatever manner) to you, if: </span><br>5.3.1<span\n" +
                    "                    style=\"font-weight:normal\"> You commit any breach of these Terms and Conditions of Use; </span>\n" +
                    "                </li>\n" +
                    "            </ol>\n" +
                    "        </li>\n" +
                    "    </ol>\n" +
                    "    <p style=\"margin-top:0pt; margin-left:27pt; margin-bottom:0pt; text-align:justify; font-size:11pt; background-color:#ffffff\">\n" +
                    "        <strong><span style=\"font-family:Corbel; \">5.3.2</span></strong><span\n" +
                    "            style=\"font-family:Corbel\"> We suspect, on reasonable grounds, that you have, might or will commit a breach of these Terms and Conditions of Use; or</span>\n" +
                    "    </p>\n" +
                    "    <p style=\"margin-top:0pt; margin-left:27pt; margin-bottom:0pt; text-align:justify; font-size:11pt; background-color:#ffffff\">\n" +
                    "        <strong><span style=\"font-family:Corbel; \">5.3.3</span></strong><span\n" +
                    "            style=\"font-family:Corbel\"> We suspect, on reasonable grounds, that you may have committed or be committing any fraud against us or any person. </span>\n" +
                    "    </p>\n" +
                    "    <div style=\"margin-left:9pt; background-color:#ffffff\">\n" +
                    "        <p style=\"margin-top:0pt; margin-left:18pt; margin-bottom:0pt; text-indent:-18pt; text-align:justify; font-size:11pt\">\n" +
                    "            <strong><span style=\"font-family:Corbel; \">5.4</span></strong><span\n" +
                    "                style=\"font:7pt 'Times New Roman'\">&nbsp; </span><em><span style=\"font-family:Corbel; \">Right of withdrawal</span></em><span\n" +
                    "                style=\"font-family:Corbel\">. To exercise the right of withdrawal you must inform us of your decision to withdraw from this contract by an unequivocal statement to support@company.example. </span><strong><span\n" +
                    "                    style=\"font-family:Corbel; \">5.4.1.</span></strong><span style=\"font-family:Corbel\"> </span><em><span\n" +
                    "                    style=\"font-family:Corbel; \">Effects of withdrawal</span></em><span style=\"font-family:Corbel\">. If you withdraw from this contract, before the first 24 hours of acquiring the service and App, we shall reimburse to you any payments without undue delay and in any event no later than 7 days from the day on which we are informed about your decision to withdraw from this contract. We will carry out such reimbursement using the same means of payment as you used for the initial transaction, withholding administrative fees. </span><strong><span\n" +
                    "                    style=\"font-family:Corbel; \">5.4.2</span></strong><span style=\"font-family:Corbel\"> </span><em><span\n" +
                    "                    style=\"font-family:Corbel; \">Lapse of the right of withdrawal. </span></em><span style=\"font-family:Corbel\">In the event that 24 hours have passed, and performance has begun with your express consent and your acknowledgement, you thereby lose your right of withdrawal and no reimbursement will be available.</span>\n" +
                    "        </p>\n" +
                    "    </div>\n" +
                    "    <div style=\"margin-left:9pt; background-color:#ffffff\">\n" +
                    "        <p style=\"margin-top:0pt; margin-left:18pt; margin-bottom:0pt; text-indent:-18pt; text-align:justify; font-size:11pt\">\n" +
                    "            <strong><span style=\"font-family:Corbel; \">5.5</span></strong><span\n" +
                    "                style=\"font:7pt 'Times New Roman'\">&nbsp;&nbsp; </span><em><span\n" +
                    "                style=\"font-family:Corbel; \">Termination</span></em><span style=\"font-family:Corbel\">. After the withdraw period has concluded, you have the right to cancel your user account at any time, without stating any reasons, thereby also ending your user contract. To do this you simply have to inform us of your decision to cancel your user account by an unequivocal statement via an e-mail sent to support@company.example. Please note that after you have cancelled your user account we will or may delete all the content that you added, and you will no longer have access to content that you already purchased. If at the time of deleting your account you still have an additional service that has not yet expired, any sum that you have already paid will not be refunded, not even on a pro rata basis. We are entitled to cancel the user contract without stating any reasons by giving two (2) weeks' written notice by email, but no earlier than at the end of the term of any additional service for which you have paid a fee. </span>\n" +
                    "        </p>\n" +
                    "    </div>\n" +
                    "    <p style=\"margin-top:0pt; margin-left:27pt; margin-bottom:0pt; text-align:justify; font-size:11pt; background-color:#ffffff\">\n" +
                    "        <strong><span style=\"font-family:Corbel; \">5.5.1</span></strong><span style=\"font-family:Corbel\"> </span><em><span\n" +
                    "            style=\"font-family:Corbel; \">Cancellation for good cause</span></em><span style=\"font-family:Corbel\">. RUOK reserves the right to cancel for good cause being entitled to cancel your user contract with immediate effect, if you seriously or repeatedly breach the provisions of the user contract and/or these Terms, or if you are in arrears with your payment obligations.</span>\n" +
                    "    </p>\n" +
                    "    <ol start=\"6\" type=\"1\" style=\"margin:0pt; padding-left:0pt\">\n" +
                    "        <li style=\"margin-left:14.27pt; text-align:justify; padding-left:3.73pt; font-family:Corbel; font-size:11pt; font-weight:bold; background-color:#ffffff\">\n" +
                    "            RULES ABOUT USE OF THE SERVICE AND THE RUOK MOBILE APPLICATION\n" +
                    "            <ol type=\"1\" class=\"awlist4\" style=\"margin-right:0pt; margin-left:0pt; padding-left:0pt\">\n" +
                    "                <li style=\"margin-left:9pt; text-indent:-18pt; background-color:#ffffff; list-style-position:inside\">\n" +
                    "                    <span style=\"font-weight:normal\">We will use reasonable endeavors to correct any errors or omissions as soon as practicable after being notified of them. However, we do not guarantee that the Services or the RUOK Mobile Application will be free of faults, and we do not accept liability for any such faults, errors or omissions. In the event of any such error, fault or omission, you should report it by contacting us at </span>\n" +
                    "                </li>\n" +
                    "                <li style=\"margin-left:9pt; text-indent:-18pt; background-color:#ffffff; list-style-position:inside\">\n" +
                    "                    <span style=\"font-weight:normal\">We do not warrant that your use of the Services or the RUOK Mobile Application will be uninterrupted and we do not warrant that any information (or messages) transmitted via the Services or the RUOK Mobile Application will be transmitted accurately, reliably, in a timely manner or at all. Notwithstanding that we will try to allow uninterrupted access to the Services and the RUOK Mobile Application, access to the Services and the RUOK Mobile Application may be suspended, restricted or terminated at any time.</span>\n" +
                    "                </li>\n" +
                    "                <li style=\"margin-left:9pt; text-indent:-18pt; background-color:#ffffff; list-style-position:inside\">\n" +
                    "                    <span style=\"font-weight:normal\">We do not give any warranty that the Services and the Mobile Application are free from viruses or anything else which may have a harmful effect on any technology.</span>\n" +
                    "                </li>\n" +
                    "                <li style=\"margin-left:9pt; text-indent:-18pt; background-color:#ffffff; list-style-position:inside\">\n" +
                    "                    <span style=\"font-weight:normal\">We reserve the right to change, modify, substitute, suspend or remove without notice any information or Services on the Mobile Application from time to time. Your access to the RUOK Mobile Application and/or the Services may also be occasionally restricted to allow for repairs, maintenance or the introduction of new facilities or services. We will attempt to restore such access as soon as we reasonably can. For the avoidance of doubt, we reserve the right to withdraw any information or Services from the RUOK Mobile Application at any time.</span>\n" +
                    "                </li>\n" +
                    "                <li style=\"margin-left:9pt; text-indent:-18pt; background-color:#ffffff; list-style-position:inside\">\n" +
                    "                    <span style=\"font-weight:normal\">We reserve the right to block access to and/or to edit or remove any material which in our reasonable opinion may give rise to a breach of these Terms and Conditions of Use.</span>\n" +
                    "                </li>\n" +
                    "            </ol>\n" +
                    "        </li>\n" +
                    "        <li style=\"margin-left:13.59pt; text-align:justify; padding-left:4.41pt; font-family:Corbel; font-size:11pt; font-weight:bold; background-color:#ffffff\">\n" +
                    "            RIGHTS OF USE OVER CONTENT\n" +
                    "        </li>\n" +
                    "    </ol>\n" +
                    "    <p style=\"margin-top:0pt; margin-bottom:0pt; text-align:justify; font-size:11pt; background-color:#ffffff\">\n" +
                    "        <span style=\"font-family:Corbel\">The Services we offer may contain copyright protected content, in which we or our contract partners enjoy the corresponding rights. We grant you a non-exclusive, non-transferable, non-assignable and non-sublicensable right to use this content in a non-commercial form within the scope of the contractual provisions. The App may contain content of our contract partners or links to content on websites of other third parties. The content on such websites is controlled and operated by these third parties. Your use of such third-party website is subject to the Terms and Conditions of Use, if any, contained within the third-party website. We are not responsible for content of our contract partners or content contained on third party websites.</span>\n" +
                    "    </p>\n" +
                    "    <ol start=\"8\" type=\"1\" style=\"margin:0pt; padding-left:0pt\">\n" +
                    "        <li style=\"margin-left:14.33pt; text-align:justify; padding-left:3.67pt; font-family:Corbel; font-size:11pt; font-weight:bold; background-color:#ffffff\">\n" +
                    "            PERSONAL DATA\n" +
                    "        </li>\n" +
                    "    </ol>\n" +
                    "    <p style=\"margin-top:0pt; margin-bottom:0pt; text-align:justify; font-size:12pt; background-color:#ffffff\">\n" +
                    "        <span style=\"font-family:Corbel; font-size:11pt\">We process your personal data in accordance with our privacy policy; you can always retrieve the current version of this policy at </span>\n" +
                    "        <a href=\"https://www.company.example\" style=\"text-decoration:none\">\n" +
                    "            <u><span style=\"font-family:Corbel; font-size:11pt; color:#0563c1\">https://www.company.example</span></u>" +
                    "</a><span style=\"font-family:Corbel; font-size:11pt\">. These data protection provisions govern and explain the extent to which your personal data can be seen by other users and third parties and what options you have for controlling its disclosure to other users and third parties.</span>\n" +
                    "    </p>\n" +
                    "    <ol start=\"9\" type=\"1\" style=\"margin:0pt; padding-left:0pt\">\n" +
                    "        <li style=\"margin-left:14.28pt; text-align:justify; padding-left:3.72pt; font-family:Corbel; font-size:11pt; font-weight:bold; background-color:#ffffff\">\n" +
                    "            ADVERTISEMENTS\n" +
                    "        </li>\n" +
                    "    </ol>\n" +
                    "    <p style=\"margin-top:0pt; margin-bottom:0pt; text-align:justify; font-size:11pt; background-color:#ffffff\">\n" +
                    "        <span style=\"font-family:Corbel\">The Services may include commercial information or advertisements (“Ads”). The Ads may pop up or be displayed on the Services from time to time. The source of such Ads is third parties, and as such, we cannot and do not guarantee the reliability or accuracy of third party Ads. We do not endorse the content of third party Ads and make no representation about the quality of any goods or services advertised on them.</span>\n" +
                    "    </p>\n" +
                    "    <ol start=\"10\" type=\"1\" style=\"margin:0pt; padding-left:0pt\">\n" +
                    "        <li style=\"margin-left:18pt; text-align:justify; font-family:Corbel; font-size:11pt; font-weight:bold; background-color:#ffffff\">\n" +
                    "            CHANGES TO THESE TERMS AND CONDITIONS OF USE\n" +
                    "        </li>\n" +
                    "    </ol>\n" +
                    "    <p style=\"margin-top:0pt; margin-bottom:0pt; text-align:justify; font-size:11pt; background-color:#ffffff\">\n" +
                    "        <span style=\"font-family:Corbel\">We reserve the right to change or modify these Terms and Conditions of Use with future effect to take account of changes in law or changes in the way in which our business operates. We will advise you of the changes by email no later than one (1) calendar week before the new version of these Terms and Conditions of Use is scheduled to enter into force. We will also advise you of your right to object, the deadline to do so and the legal consequences of your objection or failure to object. If you do not object to the validity of the new Terms and Conditions of Use within one month of their entry into force and continue to use the App, then the new Terms and Conditions of Use will be deemed to have been accepted. In the event that you do object, we expressly reserve our right of ordinary cancellation under clause 5.5. </span>\n" +
                    "    </p>\n" +
                    "    <ol start=\"11\" type=\"1\" style=\"margin:0pt; padding-left:0pt\">\n" +
                    "        <li style=\"margin-left:18pt; text-align:justify; font-family:Corbel; font-size:11pt; font-weight:bold; background-color:#ffffff\">\n" +
                    "            DISCLAIMER AND EXCLUSION OF LIABILITY\n" +
                    "            <ol type=\"1\" class=\"awlist5\" style=\"margin-right:0pt; margin-left:0pt; padding-left:0pt\">\n" +
                    "                <li style=\"margin-left:9pt; text-indent:-18pt; background-color:#ffffff; list-style-position:inside; -aw-list-padding-sml:2.46pt\">\n" +
                    "                    <span style=\"font:7pt 'Times New Roman'\">&nbsp; </span><span style=\"font-weight:normal\">The RUOK Mobile Application, the Services, the information on the RUOK Mobile Application and use of all related facilities are provided on an \"as is, as available\" basis without any warranties whether express or implied.</span>\n" +
                    "                </li>\n" +
                    "                <li style=\"margin-left:9pt; text-indent:-18pt; background-color:#ffffff; list-style-position:inside; -aw-list-padding-sml:2.41pt\">\n" +
                    "                    <span style=\"font:7pt 'Times New Roman'\">&nbsp; </span><span style=\"font-weight:normal\">To the fullest extent permitted by applicable law, we disclaim all representations and warranties relating to the RUOK Mobile Application and its contents, including in relation to any inaccuracies or omissions in the Mobile Application, warranties of merchantability, quality, fitness for a particular purpose, accuracy, availability, non-infringement or implied warranties from course of dealing or usage of trade.</span>\n" +
                    "                </li>\n" +
                    "                <li style=\"margin-left:9pt; text-indent:-18pt; background-color:#ffffff; list-style-position:inside; -aw-list-padding-sml:2.54pt\">\n" +
                    "                    <span style=\"font:7pt 'Times New Roman'\">&nbsp; </span><span style=\"font-weight:normal\">We do not warrant that the RUOK Mobile Application will always be accessible, uninterrupted, timely, secure, error free or free from computer virus or other invasive or damaging code or that the RUOK Mobile Application will not be affected by any acts of God or other force majeure events, including inability to obtain or shortage of necessary materials, equipment facilities, power or telecommunications, lack of telecommunications equipment or facilities and failure of information technology or telecommunications equipment or facilities.</span>\n" +
                    "                </li>\n" +
                    "                <li style=\"margin-left:9pt; text-indent:-18pt; background-color:#ffffff; list-style-position:inside; -aw-list-padding-sml:2.09pt\">\n" +
                    "                    <span style=\"font:7pt 'Times New Roman'\"> </span><span style=\"font-weight:normal\">While we may use reasonable efforts to include accurate and up-to-date information on the RUOK Mobile Application, we make no warranties or representations as to its accuracy, timeliness or completeness.</span>\n" +
                    "                </li>\n" +
                    "                <li style=\"margin-left:9pt; text-indent:-18pt; background-color:#ffffff; list-style-position:inside; -aw-list-padding-sml:2.52pt\">\n" +
                    "                    <span style=\"font:7pt 'Times New Roman'\">&nbsp; </span><span style=\"font-weight:normal\">We shall not be liable for any acts or omissions of any third parties howsoever caused, and for any direct, indirect, incidental, special, consequential or punitive damages, howsoever caused, resulting from or in connection with the Mobile Application and the services offered in the Mobile Application, your access to, use of or inability to use the RUOK Mobile Application or the services offered in the RUOK Mobile Application, reliance on or downloading from the RUOK Mobile Application and/or services, or any delays, inaccuracies in the information or in its transmission including but not limited to damages for loss of business or profits, use, data or other intangible, even if we have been advised of the possibility of such damages.</span>\n" +
                    "                </li>\n" +
                    "                <li style=\"margin-left:9pt; text-indent:-18pt; background-color:#ffffff; list-style-position:inside; -aw-list-padding-sml:1.85pt\">\n" +
                    "                    <span style=\"font:7pt 'Times New Roman'\"> </span><span style=\"font-weight:normal\">We shall not be liable in contract, tort (including negligence or breach of statutory duty) or otherwise howsoever and whatever the cause thereof, for any indirect, consequential, collateral, special or incidental loss or damage suffered or incurred by you in connection with the RUOK Mobile Application and these Terms and Conditions of Use. For the purposes of these Terms and Conditions of Use, indirect or consequential loss or damage includes, without limitation, loss of revenue, profits, anticipated savings or business, loss of data or goodwill, loss of use or value of any equipment including software, claims of third parties, and all associated and incidental costs and expenses.</span>\n" +
                    "                </li>\n" +
                    "                <li style=\"margin-left:9pt; text-indent:-18pt; background-color:#ffffff; list-style-position:inside; -aw-list-padding-sml:2.53pt\">\n" +
                    "                    <span style=\"font:7pt 'Times New Roman'\">&nbsp; </span><span style=\"font-weight:normal\">The above exclusions and limitations apply only to the extent permitted by law. None of your statutory rights as a consumer that cannot be excluded or limited are affected.</span>\n" +
                    "                </li>\n" +
                    "                <li style=\"margin-left:9pt; text-indent:-18pt; background-color:#ffffff; list-style-position:inside; -aw-list-padding-sml:1.79pt\">\n" +
                    "                    <span style=\"font:7pt 'Times New Roman'\"> </span><span style=\"font-weight:normal\">Notwithstanding our efforts to ensure that our system is secure, you acknowledge that all electronic data transfers are potentially susceptible to interception by others. We cannot, and do not, warrant that data transfers pursuant to the RUOK Mobile Application, or electronic mail transmitted to and from us, will not be monitored or read by others.</span>\n" +
                    "                </li>\n" +
                    "            </ol>\n" +
                    "        </li>\n" +
                    "        <li style=\"margin-left:18pt; text-align:justify; font-family:Corbel; font-size:11pt; font-weight:bold; background-color:#ffffff\">\n" +
                    "            EXONERATION\n" +
                    "        </li>\n" +
                    "    </ol>\n" +
                    "    <p style=\"margin-top:0pt; margin-left:18pt; margin-bottom:0pt; text-align:justify; font-size:11pt; background-color:#ffffff\">\n" +
                    "        <span style=\"font-family:Corbel\">You agree to exonerate and keep us exonerated against any claim, action, suit or proceeding brought or threatened to be brought against us which is caused by or arising out of; (a) your use of the Services, (b) any other party’s use of the Services using your user ID, verification PIN and/or any identifier number allocated to you, and/or (c) your breach of any of these Terms and Conditions of Use, and to pay us damages, costs and interest in connection with such claim, action, suit or proceeding.</span>\n" +
                    "    </p>\n" +
                    "    <ol start=\"13\" type=\"1\" style=\"margin:0pt; padding-left:0pt\">\n" +
                    "        <li style=\"margin-left:18pt; text-align:justify; font-family:Corbel; font-size:11pt; font-weight:bold; background-color:#ffffff\">\n" +
                    "            AMENDMENTS\n" +
                    "            <ol type=\"1\" class=\"awlist6\" style=\"margin-right:0pt; margin-left:0pt; padding-left:0pt\">\n" +
                    "                <li style=\"margin-left:9pt; text-indent:-18pt; background-color:#ffffff; list-style-position:inside; -aw-list-padding-sml:2.54pt\">\n" +
                    "                    <span style=\"font:7pt 'Times New Roman'\">&nbsp; </span><span style=\"font-weight:normal\">We may periodically make changes to the contents of the RUOK Mobile Application, including to the descriptions and prices of goods and services advertised, at any time and without notice. We assume no liability or responsibility for any errors or omissions in the content of the RUOK Application.</span>\n" +
                    "                </li>\n" +
                    "                <li style=\"margin-left:9pt; text-indent:-18pt; background-color:#ffffff; list-style-position:inside; -aw-list-padding-sml:2.49pt\">\n" +
                    "                    <span style=\"font:7pt 'Times New Roman'\">&nbsp; </span><span style=\"font-weight:normal\">We reserve the right to amend these Terms and Conditions of Use from time to time without notice. The revised Terms and Conditions of Use will be posted on the RUOK Mobile Application and shall take effect from the date of such posting. You are advised to review these Terms and Conditions of Use periodically as they are binding upon you.</span>\n" +
                    "                </li>\n" +
                    "            </ol>\n" +
                    "        </li>\n" +
                    "        <li style=\"margin-left:18pt; text-align:justify; font-family:Corbel; font-size:11pt; font-weight:bold; background-color:#ffffff\">\n" +
                    "            APPLICABLE LAW AND JURISDICTION\n" +
                    "            <ol type=\"1\" class=\"awlist7\" style=\"margin-right:0pt; margin-left:0pt; padding-left:0pt\">\n" +
                    "                <li style=\"margin-left:9pt; text-indent:-18pt; background-color:#ffffff; list-style-position:inside; -aw-list-padding-sml:2.09pt\">\n" +
                    "                    <span style=\"font:7pt 'Times New Roman'\"> </span><span style=\"font-weight:normal\">The RUOK Mobile Application can be accessed from all countries around the world where the local technology permits. As each of these places have differing laws, by accessing the RUOK Mobile Application both you and we agree that the laws of the Plurinational State of Bolivia, without regard to the conflicts of laws principles thereof, will apply to all matters relating to the use of the RUOK Mobile Application.</span>\n" +
                    "                </li>\n" +
                    "                <li style=\"margin-left:9pt; text-indent:-18pt; background-color:#ffffff; list-style-position:inside; -aw-list-padding-sml:2.05pt\">\n" +
                    "                    <span style=\"font:7pt 'Times New Roman'\"> </span><span style=\"font-weight:normal\">You accept and agree that both you and we shall submit to the exclusive jurisdiction of the courts of the Plurinational State of Bolivia in respect of any dispute arising out of and/or in connection with these Terms and Conditions of Use.</span>\n" +
                    "                </li>\n" +
                    "            </ol>\n" +
                    "        </li>\n" +
                    "        <li style=\"margin-left:18pt; text-align:justify; font-family:Corbel; font-size:11pt; font-weight:bold; background-color:#ffffff\">\n" +
                    "            PRIVACY POLICY\n" +
                    "            <ol type=\"1\" class=\"awlist8\" style=\"margin-right:0pt; margin-left:0pt; padding-left:0pt\">\n" +
                    "                <li style=\"margin-left:9pt; text-indent:-18pt; background-color:#ffffff; list-style-position:inside; -aw-list-padding-sml:2.52pt\">\n" +
                    "                    <span style=\"font:7pt 'Times New Roman'\">&nbsp; </span><span style=\"font-weight:normal\">Access to the RUOK Mobile Application and use of the Services offered on the RUOK Mobile Application is subject to this Privacy Policy. By accessing the Mobile Application and by continuing to use the Services offered, you are deemed to have accepted this Privacy Policy, and you are deemed to have consented to our use and disclosure of your personal information in the manner prescribed in this Privacy Policy and for the purposes set out in Clauses 4 and its subsections. We reserve the right to amend this Privacy Policy from time to time. If you disagree with any part of this Privacy Policy, you must immediately discontinue your access to the RUOK Mobile Application and your use of the Services.</span>\n" +
                    "                </li>\n" +
                    "                <li style=\"margin-left:9pt; text-indent:-18pt; background-color:#ffffff; list-style-position:inside; -aw-list-padding-sml:2.47pt\">\n" +
                    "                    <span style=\"font:7pt 'Times New Roman'\">&nbsp; </span><span style=\"font-weight:normal\">As part of the normal operation of our Services, we collect, use and, in some cases, disclose information about you to third parties. Accordingly, we have developed this Privacy Policy in order for you to understand how we collect, use, communicate and disclose and make use of your personal information when you use the Services on the RUOK Mobile Application:</span>\n" +
                    "                </li>\n" +
                    "            </ol>\n" +
                    "        </li>\n" +
                    "    </ol>\n" +
                    "    <div style=\"margin-left:27pt; background-color:#ffffff\">\n" +
                    "        <p style=\"margin-top:0pt; margin-left:18pt; margin-bottom:0pt; text-indent:-18pt; text-align:justify; font-size:11pt\">\n" +
                    "            <strong><span style=\"font-family:Corbel; \">a)</span></strong><span\n" +
                    "                style=\"font:7pt 'Times New Roman'\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; </span><span style=\"font-family:Corbel\">Before or at the time of collecting personal information, we will identify the purposes for which information is being collected.</span>\n" +
                    "        </p>\n" +
                    "    </div>\n" +
                    "    <div style=\"margin-left:27pt; background-color:#ffffff\">\n" +
                    "        <p style=\"margin-top:0pt; margin-left:18pt; margin-bottom:0pt; text-indent:-18pt; text-align:justify; font-size:11pt\">\n" +
                    "            <strong><span style=\"font-family:Corbel; \">b)</span></strong><span\n" +
                    "                style=\"font:7pt 'Times New Roman'\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; </span><span style=\"font-family:Corbel\">We will collect and use of personal information solely with the objective of fulfilling those purposes specified by us and for other compatible purposes, unless we obtain the consent of the individual concerned or as required by law.</span>\n" +
                    "        </p>\n" +
                    "    </div>\n" +
                    "    <div style=\"margin-left:27pt; background-color:#ffffff\">\n" +
                    "        <p style=\"margin-top:0pt; margin-left:18pt; margin-bottom:0pt; text-indent:-18pt; text-align:justify; font-size:11pt\">\n" +
                    "            <strong><span style=\"font-family:Corbel; \">c)</span></strong><span\n" +
                    "                style=\"font:7pt 'Times New Roman'\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; </span><span style=\"font-family:Corbel\">We will only retain personal information as long as necessary for the fulfillment of those purposes.</span>\n" +
                    "        </p>\n" +
                    "    </div>\n" +
                    "    <div style=\"margin-left:27pt; background-color:#ffffff\">\n" +
                    "        <p style=\"margin-top:0pt; margin-left:18pt; margin-bottom:0pt; text-indent:-18pt; text-align:justify; font-size:11pt\">\n" +
                    "            <strong><span style=\"font-family:Corbel; \">d)</span></strong><span\n" +
                    "                style=\"font:7pt 'Times New Roman'\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; </span><span style=\"font-family:Corbel\">We will collect personal information by lawful and fair means and, where appropriate, with the knowledge or consent of the individual concerned.</span>\n" +
                    "        </p>\n" +
                    "    </div>\n" +
                    "    <div style=\"margin-left:27pt; background-color:#ffffff\">\n" +
                    "        <p style=\"margin-top:0pt; margin-left:18pt; margin-bottom:0pt; text-indent:-18pt; text-align:justify; font-size:11pt\">\n" +
                    "            <strong><span style=\"font-family:Corbel; \">e)</span></strong><span\n" +
                    "                style=\"font:7pt 'Times New Roman'\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; </span><span style=\"font-family:Corbel\">Personal information should be relevant to the purposes for which it is to be used, and, to the extent necessary for those purposes, should be accurate, complete, and up-to-date.</span>\n" +
                    "        </p>\n" +
                    "    </div>\n" +
                    "    <div style=\"margin-left:27pt; background-color:#ffffff\">\n" +
                    "        <p style=\"margin-top:0pt; margin-left:18pt; margin-bottom:0pt; text-indent:-18pt; text-align:justify; font-size:11pt\">\n" +
                    "            <strong><span style=\"font-family:Corbel; \">f)</span></strong><span\n" +
                    "                style=\"font:7pt 'Times New Roman'\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; </span><span style=\"font-family:Corbel\">We will protect personal information by reasonable security safeguards against loss or theft, as well as unauthorized access, disclosure, copying, use or modification.</span>\n" +
                    "        </p>\n" +
                    "    </div>\n" +
                    "    <div style=\"margin-left:27pt; background-color:#ffffff\">\n" +
                    "        <p style=\"margin-top:0pt; margin-left:18pt; margin-bottom:0pt; text-indent:-18pt; text-align:justify; font-size:11pt\">\n" +
                    "            <strong><span style=\"font-family:Corbel; \">g)</span></strong><span\n" +
                    "                style=\"font:7pt 'Times New Roman'\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; </span><span style=\"font-family:Corbel\">We are committed to conducting our business in accordance with these principles in order to ensure that the confidentiality of personal information is protected and maintained.</span>\n" +
                    "        </p>\n" +
                    "    </div>\n" +
                    "</div>", Html.FROM_HTML_MODE_COMPACT));
        } else {
            // The single-argument fromHtml, deprecated from API 24, is the only form available
            // before Android N, and it lays out block elements in legacy spacing. The terms text
            // exists twice in this method, once per branch. Any wording change must be made in
            // both string literals, or users on older and newer devices will see different terms.
            textsc.setText(Html.fromHtml("<div>\n" +
                    "    <p style=\"margin-top:0pt; margin-bottom:0pt; text-align:center; font-size:14pt; background-color:#ffffff\">\n" +
                    "        <strong><span style=\"font-family:Corbel; \">R U OK?</span></strong></p>\n" +
                    "    <p style=\"margin-top:0pt; margin-bottom:0pt; text-align:center; font-size:11pt; background-color:#ffffff\">\n" +
                    "        <strong><span style=\"font-family:Corbel; \">TERMS AND CONDITIONS OF USE AND PRIVACY POLICY</span></strong></p>\n" +
                    "    <p style=\"margin-top:0pt; margin-bottom:0pt; text-align:center; font-size:11pt; background-color:#ffffff\">\n" +
                    "        <strong><span style=\"font-family:Corbel; \">&nbsp;</span></strong></p>\n" +
                    "    <ol type=\"1\" style=\"margin:0pt; padding-left:0pt\">\n" +
                    "        <li style=\"margin-left:13.66pt; padding-left:4.34pt; font-family:Corbel; font-size:11pt; font-weight:bold; background-color:#ffffff\">\n" +
                    "            TERMS AND CONDITIONS OF USE\n" +
                    "        </li>\n" +
                    "    </ol>\n" +
                    "    <p style=\"margin-top:0pt; margin-bottom:0pt; text-align:justify; font-size:11pt; background-color:#ffffff\">\n" +
                    "        <span style=\"font-family:Corbel\">By downloading, browsing, accessing or using this Mobile Application, from now on called RUOK, you agree to be bound by these Terms and Conditions of Use. We reserve the right to amend these Terms and Conditions of Use at any time. If you disagree with any of these Terms and Conditions of Use, you must immediately discontinue your access to this Application and your use of the services offered thereof.</span>\n" +
                    "    </p>\n" +
                    "    <ol start=\"2\" type=\"1\" style=\"margin:0pt; padding-left:0pt\">\n" +
                    "        <li style=\"margin-left:13.71pt; text-align:justify; padding-left:4.29pt; font-family:Corbel; font-size:11pt; font-weight:bold; background-color:#ffffff\">\n" +
                    "            GENERAL ISSUES ABOUT THE MOBILE APPLICATION AND THE SERVICES\n" +
                    "            <ol type=\"1\" class=\"awlist1\" style=\"margin-right:0pt; margin-left:0pt; padding-left:0pt\">\n" +
                    "                <li style=\"margin-left:9pt; text-indent:-18pt; background-color:#ffffff; list-style-position:inside\">\n" +
                    "                    <em><span style=\"font-weight:normal; \">Applicability of Terms and Conditions of Use</span></em><span\n" +
                    "                        style=\"font-weight:normal\">: The use of any Services and/or the RUOK Mobile Application are subject to these Terms and Conditions of Use. This General Terms and Conditions of Use set out the legal framework, designed to be a self-help personal safety service for consumers who are registered user of the application.</span>\n" +
                    "                </li>\n" +
                    "            </ol>\n" +
                    "        </li>\n" +
                    "        <li style=\"margin-left:13.58pt; text-align:justify; padding-left:4.42pt; font-family:Corbel; font-size:11pt; font-weight:bold; background-color:#ffffff\">\n" +
                    "            LICENSE TO USE\n" +
                    "            <ol type=\"1\" class=\"awlist2\" style=\"margin-right:0pt; margin-left:0pt; padding-left:0pt\">\n" +
                    "                <li style=\"margin-left:9pt; text-indent:-18pt; background-color:#ffffff; list-style-position:inside\">\n" +
                    "                    <em><span style=\"font-weight:normal; \">Scope.</span></em><span style=\"font-weight:normal\"> Subject to your agreement to and compliance with the Terms and Conditions of Use of this Agreement, RUOK grants you a non-exclusive, non-transferable, non-sharable, revocable, limited license to use the Services and software, solely for your personal use, outside individuals trade, business, craft or profession, in accordance with this Agreement.</span>\n" +
                    "                </li>\n" +
                    "                <li style=\"margin-left:9pt; text-indent:-18pt; background-color:#ffffff; list-style-position:inside\">\n" +
                    "                    <em><span style=\"font-weight:normal; \">Conditions for participating. </span></em><span style=\"font-weight:normal\">A condition for opening a user account and using the App is that you are at least 16 years of age and otherwise have the legal capacity to enter into this contract. If you are under the age of 16 years, you must have the consent of your parent or guardian to enter into this contract, and your parent or guardian hereby guarantees your performance of your obligations under this contract. </span>\n" +
                    "                </li>\n" +
                    "            </ol>\n" +
                    "        </li>\n" +
                    "        <li style=\"margin-left:14.02pt; text-align:justify; padding-left:3.98pt; font-family:Corbel; font-size:11pt; font-weight:bold; background-color:#ffffff\">\n" +
                    "            REGISTRATION\n" +
                    "        </li>\n" +
                    "    </ol>\n" +
                    "    <p style=\"margin-top:0pt; margin-bottom:0pt; text-align:justify; font-size:11pt; background-color:#ffffff\">\n" +
                    "        <span style=\"font-family:Corbel\">To use RUOK Services you must first register and open a user account. You can do this by providing your e-mail address and a password. We will ask you to accept these Terms &amp; Conditions of Use and our Privacy Policy during the registration process. There is only a 2-step verification process to prevent misuse. </span>\n" +
                    "    </p>\n" +
                    "    <p style=\"margin-top:0pt; margin-bottom:0pt; text-align:justify; font-size:11pt; background-color:#ffffff\">\n" +
                    "        <span style=\"font-family:Corbel\">The program will ask you to insert a series of numbers and letters to verify you are a person and not a computer trying to get a registration. Registration using your email address, where you will receive a verification email in which we will ask you to verify the registration by clicking on the respective link. After you have clicked on this link you will be redirected to a website where we will finally confirm your registration. </span>\n" +
                    "    </p>\n" +
                    "    <p style=\"margin-top:0pt; margin-bottom:0pt; text-align:justify; font-size:11pt; background-color:#ffffff\">\n" +
                    "        <span style=\"font-family:Corbel\">You represent and warrant that the registration and account related information you provide is accurate and will be kept up-to-date. You are responsible for safeguarding your password. You agree that you will not disclose your password to any third party. </span>\n" +
                    "    </p>\n" +
                    "    <div style=\"margin-left:9pt; background-color:#ffffff\">\n" +
                    "        <p style=\"margin-top:0pt; margin-left:18pt; margin-bottom:0pt; text-indent:-18pt; text-align:justify; font-size:11pt\">\n" +
                    "            <strong><span style=\"font-family:Corbel; \">4.1</span></strong><span\n" +
                    "                style=\"font:7pt 'Times New Roman'\">&nbsp; </span><em><span style=\"font-family:Corbel; \">Registration</span></em><span\n" +
                    "                style=\"font-family:Corbel\">. When registering via the App, the formation of the user contract depends on the rules of the app store supplier. The contract is generally formed when you click on the \"Install\" field in the relevant app store and, where necessary, enter your password for the app store in question. Please note that in order to use the App it is still necessary to open a user account with us that is unrelated to the respective app store.</span>\n" +
                    "        </p>\n" +
                    "    </div>\n" +
                    "    <div style=\"margin-left:9pt; background-color:#ffffff\">\n" +
                    "        <p style=\"margin-top:0pt; margin-left:18pt; margin-bottom:0pt; text-indent:-18pt; text-align:justify; font-size:11pt\">\n" +
                    "            <strong><span style=\"font-family:Corbel; \">4.2</span></strong><span\n" +
                    "                style=\"font:7pt 'Times New Roman'\">&nbsp; </span><em><span style=\"font-family:Corbel; \">User contract</span></em><span\n" +
                    "                style=\"font-family:Corbel\">. The user contract concluded between you and us is valid for as long as you would like to use the App and you unsubscribe from it or you are suspended for reasons contravening this Terms and Conditions of Use. </span>\n" +
                    "        </p>\n" +
                    "    </div>\n" +
                    "    <ol start=\"5\" type=\"1\" style=\"margin:0pt; padding-left:0pt\">\n" +
                    "        <li style=\"margin-left:13.6pt; text-align:justify; padding-left:4.4pt; font-family:Corbel; font-size:11pt; font-weight:bold; background-color:#ffffff\">\n" +
                    "            <span style=\"font-weight:normal\">SUSPENSION, TERMINATION AND YOUR RIGHT TO WITHDRAWAL </span>\n" +
                    "            <ol type=\"1\" class=\"awlist3\" style=\"margin-right:0pt; margin-left:0pt; padding-left:0pt\">\n" +
                    "                <li style=\"margin-left:9pt; text-indent:-18pt; background-color:#ffffff; list-style-position:inside\">\n" +
                    "                    <span style=\"font-weight:normal\">If you use (or anyone other than you, with your permission uses) the RUOK Mobile Application, any actions in contravention of these Terms and Conditions of Use, may allow us to suspend your use of the Services and/or RUOK Mobile Application.</span>\n" +
                    "                </li>\n" +
                    "                <li style=\"margin-left:9pt; text-indent:-18pt; background-color:#ffffff; list-style-position:inside\">\n" +
                    "                    <span style=\"font-weight:normal\">If we suspend the Services or RUOK Mobile Application, we may refuse to restore the Services or RUOK Mobile Application for your use until we receive an assurance from you, in a form we deem acceptable, that there will be no further breach of the provisions of these Terms and Conditions of Use.</span>\n" +
                    "                </li>\n" +
                    "                <li style=\"margin-left:9pt; text-indent:-18pt; background-color:#ffffff; list-style-position:inside\">\n" +
                    "                    <span style=\"font-weight:normal\">Without limitation to anything else in this Clause 5, we shall be entitled immediately or at any time (in whole or in part) to: (a) suspend the Services and/or RUOK Mobile Application; (b) suspend your use of the Services and/or RUOK Mobile Application; and/or (c) suspend the use of the Services and/or RUOK Mobile Application for persons we believe to be connected (in whatever manner) to you, if: </span><br>5.3.1<span\n" +
                    "                    style=\"font-weight:normal\"> You commit any breach of these Terms and Conditions of Use; </span>\n" +
                    "                </li>\n" +
                    "            </ol>\n" +
                    "        </li>\n" +
                    "    </ol>\n" +
                    "    <p style=\"margin-top:0pt; margin-left:27pt; margin-bottom:0pt; text-align:justify; font-size:11pt; background-color:#ffffff\">\n" +
                    "        <strong><span style=\"font-family:Corbel; \">5.3.2</span></strong><span\n" +
                    "            style=\"font-family:Corbel\"> We suspect, on reasonable grounds, that you have, might or will commit a breach of these Terms and Conditions of Use; or</span>\n" +
                    "    </p>\n" +
                    "    <p style=\"margin-top:0pt; margin-left:27pt; margin-bottom:0pt; text-align:justify; font-size:11pt; background-color:#ffffff\">\n" +
                    "        <strong><span style=\"font-family:Corbel; \">5.3.3</span></strong><span\n" +
                    "            style=\"font-family:Corbel\"> We suspect, on reasonable grounds, that you may have committed or be committing any fraud against us or any person. </span>\n" +
                    "    </p>\n" +
                    "    <div style=\"margin-left:9pt; background-color:#ffffff\">\n" +
                    "        <p style=\"margin-top:0pt; margin-left:18pt; margin-bottom:0pt; text-indent:-18pt; text-align:justify; font-size:11pt\">\n" +
                    "            <strong><span style=\"font-family:Corbel; \">5.4</span></strong><span\n" +
                    "                style=\"font:7pt 'Times New Roman'\">&nbsp; </span><em><span style=\"font-family:Corbel; \">Right of withdrawal</span></em><span\n" +
                    "                style=\"font-family:Corbel\">. To exercise the right of withdrawal you must inform us of your decision to withdraw from this contract by an unequivocal statement to support@company.example. </span><strong><span\n" +
                    "                    style=\"font-family:Corbel; \">5.4.1.</span></strong><span style=\"font-family:Corbel\"> </span><em><span\n" +
                    "                    style=\"font-family:Corbel; \">Effects of withdrawal</span></em><span style=\"font-family:Corbel\">. If you withdraw from this contract, before the first 24 hours of acquiring the service and App, we shall reimburse to you any payments without undue delay and in any event no later than 7 days from the day on which we are informed about your decision to withdraw from this contract. We will carry out such reimbursement using the same means of payment as you used for the initial transaction, withholding administrative fees. </span><strong><span\n" +
                    "                    style=\"font-family:Corbel; \">5.4.2</span></strong><span style=\"font-family:Corbel\"> </span><em><span\n" +
                    "                    style=\"font-family:Corbel; \">Lapse of the right of withdrawal. </span></em><span style=\"font-family:Corbel\">In the event that 24 hours have passed, and performance has begun with your express consent and your acknowledgement, you thereby lose your right of withdrawal and no reimbursement will be available.</span>\n" +
                    "        </p>\n" +
                    "    </div>\n" +
                    "    <div style=\"margin-left:9pt; background-color:#ffffff\">\n" +
                    "        <p style=\"margin-top:0pt; margin-left:18pt; margin-bottom:0pt; text-indent:-18pt; text-align:justify; font-size:11pt\">\n" +
                    "            <strong><span style=\"font-family:Corbel; \">5.5</span></strong><span\n" +
                    "                style=\"font:7pt 'Times New Roman'\">&nbsp;&nbsp; </span><em><span\n" +
                    "                style=\"font-family:Corbel; \">Termination</span></em><span style=\"font-family:Corbel\">. After the withdraw period has concluded, you have the right to cancel your user account at any time, without stating any reasons, thereby also ending your user contract. To do this you simply have to inform us of your decision to cancel your user account by an unequivocal statement via an e-mail sent to support@company.example. Please note that after you have cancelled your user account we will or may delete all the content that you added, and you will no longer have access to content that you already purchased. If at the time of deleting your account you still have an additional service that has not yet expired, any sum that you have already paid will not be refunded, not even on a pro rata basis. We are entitled to cancel the user contract without stating any reasons by giving two (2) weeks' written notice by email, but no earlier than at the end of the term of any additional service for which you have paid a fee. </span>\n" +
                    "        </p>\n" +
                    "    </div>\n" +
                    "    <p style=\"margin-top:0pt; margin-left:27pt; margin-bottom:0pt; text-align:justify; font-size:11pt; background-color:#ffffff\">\n" +
                    "        <strong><span style=\"font-family:Corbel; \">5.5.1</span></strong><span style=\"font-family:Corbel\"> </span><em><span\n" +
                    "            style=\"font-family:Corbel; \">Cancellation for good cause</span></em><span style=\"font-family:Corbel\">. RUOK reserves the right to cancel for good cause being entitled to cancel your user contract with immediate effect, if you seriously or repeatedly breach the provisions of the user contract and/or these Terms, or if you are in arrears with your payment obligations.</span>\n" +
                    "    </p>\n" +
                    "    <ol start=\"6\" type=\"1\" style=\"margin:0pt; padding-left:0pt\">\n" +
                    "        <li style=\"margin-left:14.27pt; text-align:justify; padding-left:3.73pt; font-family:Corbel; font-size:11pt; font-weight:bold; background-color:#ffffff\">\n" +
                    "            RULES ABOUT USE OF THE SERVICE AND THE RUOK MOBILE APPLICATION\n" +
                    "            <ol type=\"1\" class=\"awlist4\" style=\"margin-right:0pt; margin-left:0pt; padding-left:0pt\">\n" +
                    "                <li style=\"margin-left:9pt; text-indent:-18pt; background-color:#ffffff; list-style-position:inside\">\n" +
                    "                    <span style=\"font-weight:normal\">We will use reasonable endeavors to correct any errors or omissions as soon as practicable after being notified of them. However, we do not guarantee that the Services or the RUOK Mobile Application will be free of faults, and we do not accept liability for any such faults, errors or omissions. In the event of any such error, fault or omission, you should report it by contacting us at </span>\n" +
                    "                </li>\n" +
                    "                <li style=\"margin-left:9pt; text-indent:-18pt; background-color:#ffffff; list-style-position:inside\">\n" +
                    "                    <span style=\"font-weight:normal\">We do not warrant that your use of the Services or the RUOK Mobile Application will be uninterrupted and we do not warrant that any information (or messages) transmitted via the Services or the RUOK Mobile Application will be transmitted accurately, reliably, in a timely manner or at all. Notwithstanding that we will try to allow uninterrupted access to the Services and the RUOK Mobile Application, access to the Services and the RUOK Mobile Application may be suspended, restricted or terminated at any time.</span>\n" +
                    "                </li>\n" +
                    "                <li style=\"margin-left:9pt; text-indent:-18pt; background-color:#ffffff; list-style-position:inside\">\n" +
                    "                    <span style=\"font-weight:normal\">We do not give any warranty that the Services and the Mobile Application are free from viruses or anything else which may have a harmful effect on any technology.</span>\n" +
                    "                </li>\n" +
                    "                <li style=\"margin-left:9pt; text-indent:-18pt; background-color:#ffffff; list-style-position:inside\">\n" +
                    "                    <span style=\"font-weight:normal\">We reserve the right to change, modify, substitute, suspend or remove without notice any information or Services on the Mobile Application from time to time. Your access to the RUOK Mobile Application and/or the Services may also be occasionally restricted to allow for repairs, maintenance or the introduction of new facilities or services. We will attempt to restore such access as soon as we reasonably can. For the avoidance of doubt, we reserve the right to withdraw any information or Services from the RUOK Mobile Application at any time.</span>\n" +
                    "                </li>\n" +
                    "                <li style=\"margin-left:9pt; text-indent:-18pt; background-color:#ffffff; list-style-position:inside\">\n" +
                    "                    <span style=\"font-weight:normal\">We reserve the right to block access to and/or to edit or remove any material which in our reasonable opinion may give rise to a breach of these Terms and Conditions of Use.</span>\n" +
                    "                </li>\n" +
                    "            </ol>\n" +
                    "        </li>\n" +
                    "        <li style=\"margin-left:13.59pt; text-align:justify; padding-left:4.41pt; font-family:Corbel; font-size:11pt; font-weight:bold; background-color:#ffffff\">\n" +
                    "            RIGHTS OF USE OVER CONTENT\n" +
                    "        </li>\n" +
                    "    </ol>\n" +
                    "    <p style=\"margin-top:0pt; margin-bottom:0pt; text-align:justify; font-size:11pt; background-color:#ffffff\">\n" +
                    "        <span style=\"font-family:Corbel\">The Services we offer may contain copyright protected content, in which we or our contract partners enjoy the corresponding rights. We grant you a non-exclusive, non-transferable, non-assignable and non-sublicensable right to use this content in a non-commercial form within the scope of the contractual provisions. The App may contain content of our contract partners or links to content on websites of other third parties. The content on such websites is controlled and operated by these third parties. Your use of such third-party website is subject to the Terms and Conditions of Use, if any, contained within the third-party website. We are not responsible for content of our contract partners or content contained on third party websites.</span>\n" +
                    "    </p>\n" +
                    "    <ol start=\"8\" type=\"1\" style=\"margin:0pt; padding-left:0pt\">\n" +
                    "        <li style=\"margin-left:14.33pt; text-align:justify; padding-left:3.67pt; font-family:Corbel; font-size:11pt; font-weight:bold; background-color:#ffffff\">\n" +
                    "            PERSONAL DATA\n" +
                    "        </li>\n" +
                    "    </ol>\n" +
                    "    <p style=\"margin-top:0pt; margin-bottom:0pt; text-align:justify; font-size:12pt; background-color:#ffffff\">\n" +
                    "        <span style=\"font-family:Corbel; font-size:11pt\">We process your personal data in accordance with our privacy policy; you can always retrieve the current version of this policy at </span>\n" +
                    "        <a href=\"https://www.company.example\" style=\"text-decoration:none\">\n" +
                    "            <u><span style=\"font-family:Corbel; font-size:11pt; color:#0563c1\">https://www.company.example</span></u>" +
                    "</a><span style=\"font-family:Corbel; font-size:11pt\">. These data protection provisions govern and explain the extent to which your personal data can be seen by other users and third parties and what options you have for controlling its disclosure to other users and third parties.</span>\n" +
                    "    </p>\n" +
                    "    <ol start=\"9\" type=\"1\" style=\"margin:0pt; padding-left:0pt\">\n" +
                    "        <li style=\"margin-left:14.28pt; text-align:justify; padding-left:3.72pt; font-family:Corbel; font-size:11pt; font-weight:bold; background-color:#ffffff\">\n" +
                    "            ADVERTISEMENTS\n" +
                    "        </li>\n" +
                    "    </ol>\n" +
                    "    <p style=\"margin-top:0pt; margin-bottom:0pt; text-align:justify; font-size:11pt; background-color:#ffffff\">\n" +
                    "        <span style=\"font-family:Corbel\">The Services may include commercial information or advertisements (“Ads”). The Ads may pop up or be displayed on the Services from time to time. The source of such Ads is third parties, and as such, we cannot and do not guarantee the reliability or accuracy of third party Ads. We do not endorse the content of third party Ads and make no representation about the quality of any goods or services advertised on them.</span>\n" +
                    "    </p>\n" +
                    "    <ol start=\"10\" type=\"1\" style=\"margin:0pt; padding-left:0pt\">\n" +
                    "        <li style=\"margin-left:18pt; text-align:justify; font-family:Corbel; font-size:11pt; font-weight:bold; background-color:#ffffff\">\n" +
                    "            CHANGES TO THESE TERMS AND CONDITIONS OF USE\n" +
                    "        </li>\n" +
                    "    </ol>\n" +
                    "    <p style=\"margin-top:0pt; margin-bottom:0pt; text-align:justify; font-size:11pt; background-color:#ffffff\">\n" +
                    "        <span style=\"font-family:Corbel\">We reserve the right to change or modify these Terms and Conditions of Use with future effect to take account of changes in law or changes in the way in which our business operates. We will advise you of the changes by email no later than one (1) calendar week before the new version of these Terms and Conditions of Use is scheduled to enter into force. We will also advise you of your right to object, the deadline to do so and the legal consequences of your objection or failure to object. If you do not object to the validity of the new Terms and Conditions of Use within one month of their entry into force and continue to use the App, then the new Terms and Conditions of Use will be deemed to have been accepted. In the event that you do object, we expressly reserve our right of ordinary cancellation under clause 5.5. </span>\n" +
                    "    </p>\n" +
                    "    <ol start=\"11\" type=\"1\" style=\"margin:0pt; padding-left:0pt\">\n" +
                    "        <li style=\"margin-left:18pt; text-align:justify; font-family:Corbel; font-size:11pt; font-weight:bold; background-color:#ffffff\">\n" +
                    "            DISCLAIMER AND EXCLUSION OF LIABILITY\n" +
                    "            <ol type=\"1\" class=\"awlist5\" style=\"margin-right:0pt; margin-left:0pt; padding-left:0pt\">\n" +
                    "                <li style=\"margin-left:9pt; text-indent:-18pt; background-color:#ffffff; list-style-position:inside; -aw-list-padding-sml:2.46pt\">\n" +
                    "                    <span style=\"font:7pt 'Times New Roman'\">&nbsp; </span><span style=\"font-weight:normal\">The RUOK Mobile Application, the Services, the information on the RUOK Mobile Application and use of all related facilities are provided on an \"as is, as available\" basis without any warranties whether express or implied.</span>\n" +
                    "                </li>\n" +
                    "                <li style=\"margin-left:9pt; text-indent:-18pt; background-color:#ffffff; list-style-position:inside; -aw-list-padding-sml:2.41pt\">\n" +
                    "                    <span style=\"font:7pt 'Times New Roman'\">&nbsp; </span><span style=\"font-weight:normal\">To the fullest extent permitted by applicable law, we disclaim all representations and warranties relating to the RUOK Mobile Application and its contents, including in relation to any inaccuracies or omissions in the Mobile Application, warranties of merchantability, quality, fitness for a particular purpose, accuracy, availability, non-infringement or implied warranties from course of dealing or usage of trade.</span>\n" +
                    "                </li>\n" +
                    "                <li style=\"margin-left:9pt; text-indent:-18pt; background-color:#ffffff; list-style-position:inside; -aw-list-padding-sml:2.54pt\">\n" +
                    "                    <span style=\"font:7pt 'Times New Roman'\">&nbsp; </span><span style=\"font-weight:normal\">We do not warrant that the RUOK Mobile Application will always be accessible, uninterrupted, timely, secure, error free or free from computer virus or other invasive or damaging code or that the RUOK Mobile Application will not be affected by any acts of God or other force majeure events, including inability to obtain or shortage of necessary materials, equipment facilities, power or telecommunications, lack of telecommunications equipment or facilities and failure of information technology or telecommunications equipment or facilities.</span>\n" +
                    "                </li>\n" +
                    "                <li style=\"margin-left:9pt; text-indent:-18pt; background-color:#ffffff; list-style-position:inside; -aw-list-padding-sml:2.09pt\">\n" +
                    "                    <span style=\"font:7pt 'Times New Roman'\"> </span><span style=\"font-weight:normal\">While we may use reasonable efforts to include accurate and up-to-date information on the RUOK Mobile Application, we make no warranties or representations as to its accuracy, timeliness or completeness.</span>\n" +
                    "                </li>\n" +
                    "                <li style=\"margin-left:9pt; text-indent:-18pt; background-color:#ffffff; list-style-position:inside; -aw-list-padding-sml:2.52pt\">\n" +
                    "                    <span style=\"font:7pt 'Times New Roman'\">&nbsp; </span><span style=\"font-weight:normal\">We shall not be liable for any acts or omissions of any third parties howsoever caused, and for any direct, indirect, incidental, special, consequential or punitive damages, howsoever caused, resulting from or in connection with the Mobile Application and the services offered in the Mobile Application, your access to, use of or inability to use the RUOK Mobile Application or the services offered in the RUOK Mobile Application, reliance on or downloading from the RUOK Mobile Application and/or services, or any delays, inaccuracies in the information or in its transmission including but not limited to damages for loss of business or profits, use, data or other intangible, even if we have been advised of the possibility of such damages.</span>\n" +
                    "                </li>\n" +
                    "                <li style=\"margin-left:9pt; text-indent:-18pt; background-color:#ffffff; list-style-position:inside; -aw-list-padding-sml:1.85pt\">\n" +
                    "                    <span style=\"font:7pt 'Times New Roman'\"> </span><span style=\"font-weight:normal\">We shall not be liable in contract, tort (including negligence or breach of statutory duty) or otherwise howsoever and whatever the cause thereof, for any indirect, consequential, collateral, special or incidental loss or damage suffered or incurred by you in connection with the RUOK Mobile Application and these Terms and Conditions of Use. For the purposes of these Terms and Conditions of Use, indirect or consequential loss or damage includes, without limitation, loss of revenue, profits, anticipated savings or business, loss of data or goodwill, loss of use or value of any equipment including software, claims of third parties, and all associated and incidental costs and expenses.</span>\n" +
                    "                </li>\n" +
                    "                <li style=\"margin-left:9pt; text-indent:-18pt; background-color:#ffffff; list-style-position:inside; -aw-list-padding-sml:2.53pt\">\n" +
                    "                    <span style=\"font:7pt 'Times New Roman'\">&nbsp; </span><span style=\"font-weight:normal\">The above exclusions and limitations apply only to the extent permitted by law. None of your statutory rights as a consumer that cannot be excluded or limited are affected.</span>\n" +
                    "                </li>\n" +
                    "                <li style=\"margin-left:9pt; text-indent:-18pt; background-color:#ffffff; list-style-position:inside; -aw-list-padding-sml:1.79pt\">\n" +
                    "                    <span style=\"font:7pt 'Times New Roman'\"> </span><span style=\"font-weight:normal\">Notwithstanding our efforts to ensure that our system is secure, you acknowledge that all electronic data transfers are potentially susceptible to interception by others. We cannot, and do not, warrant that data transfers pursuant to the RUOK Mobile Application, or electronic mail transmitted to and from us, will not be monitored or read by others.</span>\n" +
                    "                </li>\n" +
                    "            </ol>\n" +
                    "        </li>\n" +
                    "        <li style=\"margin-left:18pt; text-align:justify; font-family:Corbel; font-size:11pt; font-weight:bold; background-color:#ffffff\">\n" +
                    "            EXONERATION\n" +
                    "        </li>\n" +
                    "    </ol>\n" +
                    "    <p style=\"margin-top:0pt; margin-left:18pt; margin-bottom:0pt; text-align:justify; font-size:11pt; background-color:#ffffff\">\n" +
                    "        <span style=\"font-family:Corbel\">You agree to exonerate and keep us exonerated against any claim, action, suit or proceeding brought or threatened to be brought against us which is caused by or arising out of; (a) your use of the Services, (b) any other party’s use of the Services using your user ID, verification PIN and/or any identifier number allocated to you, and/or (c) your breach of any of these Terms and Conditions of Use, and to pay us damages, costs and interest in connection with such claim, action, suit or proceeding.</span>\n" +
                    "    </p>\n" +
                    "    <ol start=\"13\" type=\"1\" style=\"margin:0pt; padding-left:0pt\">\n" +
                    "        <li style=\"margin-left:18pt; text-align:justify; font-family:Corbel; font-size:11pt; font-weight:bold; background-color:#ffffff\">\n" +
                    "            AMENDMENTS\n" +
                    "            <ol type=\"1\" class=\"awlist6\" style=\"margin-right:0pt; margin-left:0pt; padding-left:0pt\">\n" +
                    "                <li style=\"margin-left:9pt; text-indent:-18pt; background-color:#ffffff; list-style-position:inside; -aw-list-padding-sml:2.54pt\">\n" +
                    "                    <span style=\"font:7pt 'Times New Roman'\">&nbsp; </span><span style=\"font-weight:normal\">We may periodically make changes to the contents of the RUOK Mobile Application, including to the descriptions and prices of goods and services advertised, at any time and without notice. We assume no liability or responsibility for any errors or omissions in the content of the RUOK Application.</span>\n" +
                    "                </li>\n" +
                    "                <li style=\"margin-left:9pt; text-indent:-18pt; background-color:#ffffff; list-style-position:inside; -aw-list-padding-sml:2.49pt\">\n" +
                    "                    <span style=\"font:7pt 'Times New Roman'\">&nbsp; </span><span style=\"font-weight:normal\">We reserve the right to amend these Terms and Conditions of Use from time to time without notice. The revised Terms and Conditions of Use will be posted on the RUOK Mobile Application and shall take effect from the date of such posting. You are advised to review these Terms and Conditions of Use periodically as they are binding upon you.</span>\n" +
                    "                </li>\n" +
                    "            </ol>\n" +
                    "        </li>\n" +
                    "        <li style=\"margin-left:18pt; text-align:justify; font-family:Corbel; font-size:11pt; font-weight:bold; background-color:#ffffff\">\n" +
                    "            APPLICABLE LAW AND JURISDICTION\n" +
                    "            <ol type=\"1\" class=\"awlist7\" style=\"margin-right:0pt; margin-left:0pt; padding-left:0pt\">\n" +
                    "                <li style=\"margin-left:9pt; text-indent:-18pt; background-color:#ffffff; list-style-position:inside; -aw-list-padding-sml:2.09pt\">\n" +
                    "                    <span style=\"font:7pt 'Times New Roman'\"> </span><span style=\"font-weight:normal\">The RUOK Mobile Application can be accessed from all countries around the world where the local technology permits. As each of these places have differing laws, by accessing the RUOK Mobile Application both you and we agree that the laws of the Plurinational State of Bolivia, without regard to the conflicts of laws principles thereof, will apply to all matters relating to the use of the RUOK Mobile Application.</span>\n" +
                    "                </li>\n" +
                    "                <li style=\"margin-left:9pt; text-indent:-18pt; background-color:#ffffff; list-style-position:inside; -aw-list-padding-sml:2.05pt\">\n" +
                    "                    <span style=\"font:7pt 'Times New Roman'\"> </span><span style=\"font-weight:normal\">You accept and agree that both you and we shall submit to the exclusive jurisdiction of the courts of the Plurinational State of Bolivia in respect of any dispute arising out of and/or in connection with these Terms and Conditions of Use.</span>\n" +
                    "                </li>\n" +
                    "            </ol>\n" +
                    "        </li>\n" +
                    "        <li style=\"margin-left:18pt; text-align:justify; font-family:Corbel; font-size:11pt; font-weight:bold; background-color:#ffffff\">\n" +
                    "            PRIVACY POLICY\n" +
                    "            <ol type=\"1\" class=\"awlist8\" style=\"margin-right:0pt; margin-left:0pt; padding-left:0pt\">\n" +
                    "                <li style=\"margin-left:9pt; text-indent:-18pt; background-color:#ffffff; list-style-position:inside; -aw-list-padding-sml:2.52pt\">\n" +
                    "                    <span style=\"font:7pt 'Times New Roman'\">&nbsp; </span><span style=\"font-weight:normal\">Access to the RUOK Mobile Application and use of the Services offered on the RUOK Mobile Application is subject to this Privacy Policy. By accessing the Mobile Application and by continuing to use the Services offered, you are deemed to have accepted this Privacy Policy, and you are deemed to have consented to our use and disclosure of your personal information in the manner prescribed in this Privacy Policy and for the purposes set out in Clauses 4 and its subsections. We reserve the right to amend this Privacy Policy from time to time. If you disagree with any part of this Privacy Policy, you must immediately discontinue your access to the RUOK Mobile Application and your use of the Services.</span>\n" +
                    "                </li>\n" +
                    "                <li style=\"margin-left:9pt; text-indent:-18pt; background-color:#ffffff; list-style-position:inside; -aw-list-padding-sml:2.47pt\">\n" +
                    "                    <span style=\"font:7pt 'Times New Roman'\">&nbsp; </span><span style=\"font-weight:normal\">As part of the normal operation of our Services, we collect, use and, in some cases, disclose information about you to third parties. Accordingly, we have developed this Privacy Policy in order for you to understand how we collect, use, communicate and disclose and make use of your personal information when you use the Services on the RUOK Mobile Application:</span>\n" +
                    "                </li>\n" +
                    "            </ol>\n" +
                    "        </li>\n" +
                    "    </ol>\n" +
                    "    <div style=\"margin-left:27pt; background-color:#ffffff\">\n" +
                    "        <p style=\"margin-top:0pt; margin-left:18pt; margin-bottom:0pt; text-indent:-18pt; text-align:justify; font-size:11pt\">\n" +
                    "            <strong><span style=\"font-family:Corbel; \">a)</span></strong><span\n" +
                    "                style=\"font:7pt 'Times New Roman'\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; </span><span style=\"font-family:Corbel\">Before or at the time of collecting personal information, we will identify the purposes for which information is being collected.</span>\n" +
                    "        </p>\n" +
                    "    </div>\n" +
                    "    <div style=\"margin-left:27pt; background-color:#ffffff\">\n" +
                    "        <p style=\"margin-top:0pt; margin-left:18pt; margin-bottom:0pt; text-indent:-18pt; text-align:justify; font-size:11pt\">\n" +
                    "            <strong><span style=\"font-family:Corbel; \">b)</span></strong><span\n" +
                    "                style=\"font:7pt 'Times New Roman'\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; </span><span style=\"font-family:Corbel\">We will collect and use of personal information solely with the objective of fulfilling those purposes specified by us and for other compatible purposes, unless we obtain the consent of the individual concerned or as required by law.</span>\n" +
                    "        </p>\n" +
                    "    </div>\n" +
                    "    <div style=\"margin-left:27pt; background-color:#ffffff\">\n" +
                    "        <p style=\"margin-top:0pt; margin-left:18pt; margin-bottom:0pt; text-indent:-18pt; text-align:justify; font-size:11pt\">\n" +
                    "            <strong><span style=\"font-family:Corbel; \">c)</span></strong><span\n" +
                    "                style=\"font:7pt 'Times New Roman'\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; </span><span style=\"font-family:Corbel\">We will only retain personal information as long as necessary for the fulfillment of those purposes.</span>\n" +
                    "        </p>\n" +
                    "    </div>\n" +
                    "    <div style=\"margin-left:27pt; background-color:#ffffff\">\n" +
                    "        <p style=\"margin-top:0pt; margin-left:18pt; margin-bottom:0pt; text-indent:-18pt; text-align:justify; font-size:11pt\">\n" +
                    "            <strong><span style=\"font-family:Corbel; \">d)</span></strong><span\n" +
                    "                style=\"font:7pt 'Times New Roman'\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; </span><span style=\"font-family:Corbel\">We will collect personal information by lawful and fair means and, where appropriate, with the knowledge or consent of the individual concerned.</span>\n" +
                    "        </p>\n" +
                    "    </div>\n" +
                    "    <div style=\"margin-left:27pt; background-color:#ffffff\">\n" +
                    "        <p style=\"margin-top:0pt; margin-left:18pt; margin-bottom:0pt; text-indent:-18pt; text-align:justify; font-size:11pt\">\n" +
                    "            <strong><span style=\"font-family:Corbel; \">e)</span></strong><span\n" +
                    "                style=\"font:7pt 'Times New Roman'\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; </span><span style=\"font-family:Corbel\">Personal information should be relevant to the purposes for which it is to be used, and, to the extent necessary for those purposes, should be accurate, complete, and up-to-date.</span>\n" +
                    "        </p>\n" +
                    "    </div>\n" +
                    "    <div style=\"margin-left:27pt; background-color:#ffffff\">\n" +
                    "        <p style=\"margin-top:0pt; margin-left:18pt; margin-bottom:0pt; text-indent:-18pt; text-align:justify; font-size:11pt\">\n" +
                    "            <strong><span style=\"font-family:Corbel; \">f)</span></strong><span\n" +
                    "                style=\"font:7pt 'Times New Roman'\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; </span><span style=\"font-family:Corbel\">We will protect personal information by reasonable security safeguards against loss or theft, as well as unauthorized access, disclosure, copying, use or modification.</span>\n" +
                    "        </p>\n" +
                    "    </div>\n" +
                    "    <div style=\"margin-left:27pt; background-color:#ffffff\">\n" +
                    "        <p style=\"margin-top:0pt; margin-left:18pt; margin-bottom:0pt; text-indent:-18pt; text-align:justify; font-size:11pt\">\n" +
                    "            <strong><span style=\"font-family:Corbel; \">g)</span></strong><span\n" +
                    "                style=\"font:7pt 'Times New Roman'\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; </span><span style=\"font-family:Corbel\">We are committed to conducting our business in accordance with these principles in order to ensure that the confidentiality of personal information is protected and maintained.</span>\n" +
                    "        </p>\n" +
                    "    </div>\n" +
                    "</div>"));
        }


        // Handles the Accept tap. The branch taken depends only on ban, which the scroll listener
        // sets, so a tap before the end has been reached never touches storage or leaves the
        // screen.
        btnacept.setOnClickListener(new View.OnClickListener() {
            // Runs on the main thread for each tap. It reads ban at tap time, so a user who
            // reaches the end and then scrolls back up can still accept, because the flag stays 1.
            @Override
            public void onClick(View view) {
                // ban is 0 while the bottom of the content has not yet been reached.
                if(ban==0) {
                    // A short toast is the only reaction in this branch. The user stays on the
                    // screen, and the button can be tapped again any number of times.
                    Toast.makeText(Terminosdec.this, "Read the entire document", Toast.LENGTH_SHORT).show();
            }else{

                    // A new helper is built with the name "adminuser", a null third argument and
                    // version 1 each time this branch runs. The read and the update on the next
                    // line both go through this instance.
                    adminuser = new AdminSQLiteUser(Terminosdec.this, "adminuser", null, 1);
                    // recuperaruser() must return at least one row here. get(0) on an empty list
                    // throws IndexOutOfBoundsException. Only the first entry's id is passed to
                    // updateestado, with the value 1. This write happens before Creandjoin is
                    // started, so the stored value is already in place when the next screen is
                    // created.
                    adminuser.updateestado(adminuser.recuperaruser().get(0).getId(), 1);


                // getBaseContext() is used as the launch context. FLAG_ACTIVITY_CLEAR_TOP means
                // that if a Creandjoin instance already exists in this task, the activities above
                // it are finished and that instance is brought forward.
                // FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET marks the new activity as a point in the
                // task that is cleared when the task is reset. Both flags are combined with a
                // bitwise OR into one mask.
                startActivity(new Intent(getBaseContext(), Creandjoin.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET));
                // finish() removes this terms screen from the back stack after navigation, so
                // pressing Back from Creandjoin does not return to the acceptance prompt.
                finish();
                }
            }
        });

        // Acceptance is enabled once the user has scrolled to the end of the document
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            // Called by the scroll view's view tree observer on the main thread for every scroll
            // position change, which can be many times during a single fling. The body is
            // idempotent, so repeated calls at the bottom only re-apply the same label and flag.
            @Override
            public void onScrollChanged() {
                // The end counts as reached when the first child's bottom edge is at or above the
                // visible window's bottom edge, measured as view height plus current scroll
                // offset. For example, a child bottom of 5000 px with a height of 1200 and scrollY
                // 3800 gives 5000 <= 5000, which is true. With scrollY 3700 the sum is 4900, so
                // the test fails. The check assumes the scroll view has a child at index 0. The
                // null test guards only the scroll view itself.
                if ((scrollView != null) && (scrollView.getChildAt(0).getBottom() <= (scrollView.getHeight() + scrollView.getScrollY()))) {
                    // The button label changes only here. Once set, it is never changed back, even
                    // if the user scrolls away from the end again.
                    btnacept.setText("Accept");
                    // This is the only place ban becomes 1, and it is never cleared afterwards.
                    // The click handler relies on this one-way change as its acceptance condition.
                    ban=1;
                }
            }
        });

    }
}
