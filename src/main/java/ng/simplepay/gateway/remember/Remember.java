/*
 * Runs a "remember" card payment screen by swapping fragments in gatewayRootLayout as the payment
 * moves on. onCreate checks the intent extras. If a check fails it shows an ImproperConfigFragment
 * with the error; otherwise it adds the gateway layout and the card form, passing the payment
 * details as arguments. The listener callbacks add or remove a PaymentLoadingFragment overlay. The
 * public methods setAskPin, setAskOtp, setErrors and setErrorMessage drop that overlay, then
 * either move on to the PIN or OTP screen or go back to the card form. The card form's back stack
 * name is shared state that the error paths and back handling pop to.
 */
package ng.simplepay.gateway.remember;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.JsonObject;

import ng.simplepay.gateway.R;
import ng.simplepay.gateway.fragments.CreditCardPaymentFragment;
import ng.simplepay.gateway.fragments.GatewayLayoutFragment;
import ng.simplepay.gateway.fragments.ImproperConfigFragment;
import ng.simplepay.gateway.fragments.OtpInputFragment;
import ng.simplepay.gateway.fragments.PaymentLoadingFragment;
import ng.simplepay.gateway.fragments.PinInputFragment;
import ng.simplepay.gateway.utils.CreditCardPayment;
import ng.simplepay.gateway.utils.Texts;

public class Remember extends AppCompatActivity implements CreditCardPaymentFragment.OnPaymentInteractionListener, PinInputFragment.OnPinInteractionListener, OtpInputFragment.OnOtpInteractionListener {

    /**
     * Filled by checkForIntentFields before onCreate builds the card form arguments; when a check
     * fails early, the later fields keep these defaults.
     */
    private String apiKey = "";
    private String description = "";
    /**
     * Validation only accepts values above zero, so a shown card form always has a positive
     * amount.
     */
    private Integer amount = 0;
    private String amountCurrency = "";
    /**
     * Sent to both the card form and the OTP screen.
     */
    private final String paymentType = "remember";

    private FragmentManager fragmentManager;
    private CreditCardPaymentFragment creditCardPaymentFragment;
    /**
     * Starts with an instance so the remove calls always have an object. Each new overlay replaces
     * it, so remove only ever targets the most recent overlay.
     */
    private PaymentLoadingFragment paymentLoadingFragment = new PaymentLoadingFragment();
    private PinInputFragment pinInputFragment;
    private OtpInputFragment otpInputFragment;

    private String paymentLoadingFragmentName = null;
    /**
     * Back stack entry name that the error paths and back press pop to; it is null until onCreate
     * sets it.
     */
    private String creditCardPaymentFragmentName = null;
    private String pinInputFragmentName;
    private String otpInputFragmentName = null;

    // Returns the error for the first missing or invalid extra, or an empty string when the intent is valid.
    private String checkForIntentFields(Intent intent) {

        // Checks run in a fixed order: api_key, then amount, then amount_currency. The first
        // failure wins: with both api_key and amount missing, the result is "Missing API key".
        // Fields are stored as each check passes.
        if (intent.hasExtra("api_key")) {

            if (intent.getStringExtra("api_key") != null && !intent.getStringExtra("api_key").equals("")) {

                this.apiKey = intent.getStringExtra("api_key");

                if (intent.hasExtra("amount")) {
                    // getIntExtra falls back to 0, so a zero or negative amount fails this check,
                    // and so does an extra that cannot be read as an int.
                    if (intent.getIntExtra("amount", 0) > 0) {
                        this.amount = intent.getIntExtra("amount", 0);

                        if (intent.hasExtra("amount_currency")) {

                            if (intent.getStringExtra("amount_currency") != null && !intent.getStringExtra("amount_currency").equals("")) {

                                this.amountCurrency = intent.getStringExtra("amount_currency");

                                // Description is optional; when it is missing or empty it stays ""
                                // and no error is reported.
                                if (intent.hasExtra("description")) {
                                    if (intent.getStringExtra("description") != null && !intent.getStringExtra("description").equals("")) {
                                        this.description = intent.getStringExtra("description");
                                    }
                                }

                            } else {
                                return "Invalid amount currency";
                            }

                        } else {
                            return "Missing amount currency";
                        }

                    } else {
                        return "Invalid payment amount ";
                    }

                } else {
                    return "Missing payment amount";
                }

            } else {
                return "Invalid API key";
            }
        } else {
            return "Missing API key";
        }

        return "";
    }

    public void setErrors(JsonObject json){
        // The overlay is removed first. Popping with flag 0 keeps the card form's own entry and
        // drops everything above it, such as a PIN screen. The form must already be set by
        // onCreate.
        fragmentManager.beginTransaction().remove(paymentLoadingFragment).commit();
        fragmentManager.popBackStackImmediate(creditCardPaymentFragmentName, 0);
        creditCardPaymentFragment.setErrors(json);
    }

    public void setErrorMessage(String message) {
        // Same unwinding as setErrors, but the form receives a plain message instead of JSON
        // fields.
        fragmentManager.beginTransaction().remove(paymentLoadingFragment).commit();
        fragmentManager.popBackStackImmediate(creditCardPaymentFragmentName, 0);
        creditCardPaymentFragment.setErrorMessage(message);
    }

    public void setAskPin(CreditCardPayment initialPayment){
        pinInputFragment = new PinInputFragment();
        pinInputFragmentName = pinInputFragment.getClass().getName();
        Bundle pinInputArgs = new Bundle();
        // The initial payment travels as a parcelable argument so the PIN screen can continue it.
        pinInputArgs.putParcelable("initialPayment", initialPayment);
        pinInputFragment.setArguments(pinInputArgs);
        fragmentManager.beginTransaction().remove(paymentLoadingFragment).commit();
        // replace swaps out the card form and records a new back stack entry, so a normal back
        // press from the PIN screen returns to the form.
        fragmentManager.beginTransaction().replace(R.id.gatewayRootLayout, pinInputFragment).addToBackStack(pinInputFragmentName).commit();
    }

    public void setAskOtp(String processedToken){
        otpInputFragment = new OtpInputFragment();
        otpInputFragmentName = otpInputFragment.getClass().getName();
        Bundle otpInputArgs = new Bundle();
        // The OTP screen gets the token, the payment type and the API key, so it can build its own
        // request.
        otpInputArgs.putString("processedToken", processedToken);
        otpInputArgs.putString("payment_type", paymentType);
        otpInputArgs.putString("apiKey", apiKey);
        otpInputFragment.setArguments(otpInputArgs);
        fragmentManager.beginTransaction().remove(paymentLoadingFragment).commit();
        fragmentManager.beginTransaction().replace(R.id.gatewayRootLayout, otpInputFragment).addToBackStack(otpInputFragmentName).commit();
    }

    @Override
    public void onBackPressed() {
        Fragment currentFragment = this.getFragmentManager().findFragmentById(R.id.gatewayRootLayout);
        // From the OTP screen, back returns straight to the card form and skips any PIN entry
        // between them.
        if (currentFragment instanceof OtpInputFragment){
            fragmentManager.popBackStackImmediate(creditCardPaymentFragmentName, 0);
        }else{
            // Popping the card form's entry would leave gatewayRootLayout empty, so back on the
            // form, or with an empty stack, closes the screen.
            if (fragmentManager.getBackStackEntryCount() == 0 || currentFragment instanceof CreditCardPaymentFragment){
                finish();
            }else {
                fragmentManager.popBackStack();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remember);

        fragmentManager = getFragmentManager();
        Intent intent = getIntent();

        String email = intent.getStringExtra("email");
        String phone = intent.getStringExtra("phone");

        // The intent is checked before the recreation return, so apiKey, amount and the other
        // fields are filled again after a configuration change.
        String improperError = checkForIntentFields(intent);

        // On recreation the fragment manager restores the screens.
        if (savedInstanceState != null){
            // Only the tag can be recovered, so the form is looked up by the class-name tag it was
            // given when it was added.
            creditCardPaymentFragmentName = CreditCardPaymentFragment.class.getName();
            creditCardPaymentFragment = (CreditCardPaymentFragment) fragmentManager.findFragmentByTag(creditCardPaymentFragmentName);
            return;
        }

        if (!improperError.equals("")){
            ImproperConfigFragment improperConfigFragment = new ImproperConfigFragment();
            Bundle improperArgs = new Bundle();
            improperArgs.putString("error", improperError);
            improperConfigFragment.setArguments(improperArgs);
            // The error screen goes into rootLayout, not gatewayRootLayout, and nothing else is
            // added after it.
            fragmentManager.beginTransaction().add(R.id.rootLayout, improperConfigFragment).commit();
            return;
        }

        GatewayLayoutFragment gatewayLayoutFragment = new GatewayLayoutFragment();

        // The gateway layout gets arguments only when a logo extra is present.
        if (intent.hasExtra("logo")){
            Bundle gatewayLayoutArgs = new Bundle();
            gatewayLayoutArgs.putString("logo", intent.getStringExtra("logo"));
            gatewayLayoutFragment.setArguments(gatewayLayoutArgs);
        }

        fragmentManager.beginTransaction().add(R.id.rootLayout, gatewayLayoutFragment).commit();

        creditCardPaymentFragment = new CreditCardPaymentFragment();
        Bundle creditCardArgs = new Bundle();
        creditCardArgs.putString("apiKey", apiKey);
        creditCardArgs.putString("paymentType", paymentType);
        creditCardArgs.putInt("amount", amount);
        creditCardArgs.putString("amountCurrency", amountCurrency);
        creditCardArgs.putString("description", description != null ? description : "");

        // Email and phone are passed only when present and accepted by Texts; rejected values are
        // dropped without an error.
        if (email != null && Texts.isValidEmail(email)){
            creditCardArgs.putString("email", email);
        }

        if (phone != null && Texts.isValidPhone(phone)){
            creditCardArgs.putString("phone", phone);
        }

        creditCardPaymentFragment.setArguments(creditCardArgs);
        creditCardPaymentFragmentName = creditCardPaymentFragment.getClass().getName();
        // Tag and back stack name are both the class name. The tag lets onCreate find the form
        // after recreation, and the entry name is the target for popping back.
        fragmentManager.beginTransaction().add(R.id.gatewayRootLayout, creditCardPaymentFragment, creditCardPaymentFragmentName).addToBackStack(creditCardPaymentFragmentName).commit();
    }

    @Override
    public void OnPaymentInteraction() {
        paymentLoadingFragment = new PaymentLoadingFragment();
        paymentLoadingFragmentName = paymentLoadingFragment.getClass().getName();
        // add, not replace, stacks the overlay on top of the current screen in the same container,
        // so removing it shows that screen again.
        fragmentManager.beginTransaction().add(R.id.gatewayRootLayout, paymentLoadingFragment).commit();
    }

    @Override
    public void OnPinInteraction(boolean init) {
        // init true removes the current overlay; false puts a fresh one on top.
        if (init){
            fragmentManager.beginTransaction().remove(paymentLoadingFragment).commit();
        }else{
            paymentLoadingFragment = new PaymentLoadingFragment();
            paymentLoadingFragmentName = paymentLoadingFragment.getClass().getName();
            fragmentManager.beginTransaction().add(R.id.gatewayRootLayout, paymentLoadingFragment).commit();
        }
    }

    @Override
    public void OnOtpInteraction(boolean init) {
        // Same overlay toggle as OnPinInteraction, driven by the OTP screen.
        if (init){
            fragmentManager.beginTransaction().remove(paymentLoadingFragment).commit();
        }else{
            paymentLoadingFragment = new PaymentLoadingFragment();
            paymentLoadingFragmentName = paymentLoadingFragment.getClass().getName();
            fragmentManager.beginTransaction().add(R.id.gatewayRootLayout, paymentLoadingFragment).commit();
        }
    }

}
