/*
 * Drives the Remember activity under Robolectric against a local stub gateway. The tests cover the
 * card form, the local and gateway card checks, the PIN and OTP steps, finishing with a token, and
 * returning to the form. Replies arrive on a background thread and are posted to the main looper,
 * so every wait goes through await.
 */
package ng.simplepay.gateway.remember;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.widget.TextView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import ng.simplepay.gateway.R;
import ng.simplepay.gateway.fragments.*;
import ng.simplepay.gateway.utils.GatewayClient;
import stubs.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class RememberTest {

    /**
     * JUnit makes a new instance per test, so each test gets its own server on a free port, and
     * the constructor points the static baseUrl at it.
     */
    private final GatewayServer gateway = new GatewayServer("merchant-key");
    private final Intent payment = new Intent(RuntimeEnvironment.getApplication(), Remember.class)
            .putExtra("api_key", "merchant-key").putExtra("amount", 1050).putExtra("amount_currency", "NGN");
    private ActivityController<Remember> controller;
    private Remember remember;

    public RememberTest() throws Exception {
        GatewayClient.baseUrl = gateway.url();
    }

    @After
    public void stopGateway() {
        gateway.stop();
    }

    private void open(Intent intent) {
        remember = (controller = Robolectric.buildActivity(Remember.class, intent).setup()).get();
    }

    private Fragment screen() {
        return remember.getFragmentManager().findFragmentById(R.id.gatewayRootLayout);
    }

    private TextView view(int id) {
        return remember.findViewById(id);
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, about five seconds, running posted main-thread work
     * each round, then fails if the condition never held.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private void enter(int field, String text, int button) {
        view(field).setText(text);
        view(button).performClick();
    }

    private void pay(String number) {
        open(payment);
        enter(R.id.cardNumber, number, R.id.pay);
    }

    private void toOtpScreen() throws InterruptedException {
        // This number passes the local prefix and length check and the stub's digit check, and the
        // request carries no PIN, so the gateway asks for one.
        pay("4111111111111111");
        await(() -> screen() instanceof PinInputFragment);
        enter(R.id.code, "1234", R.id.submit);
        await(() -> screen() instanceof OtpInputFragment);
    }

    @Test
    public void startShowsTheCardFormOrTheIntentsError() {
        open(payment.putExtra("description", "Two books"));
        assertEquals("NGN 10.50", view(R.id.amount).getText().toString());
        assertEquals("Two books", remember.getTitle());
        // new Intent copies payment, so the string amount does not leak into the shared intent;
        // the error is read from rootLayout, not gatewayRootLayout.
        open(new Intent(payment).putExtra("amount", "10.50"));
        assertEquals("Invalid payment amount ", ((TextView) remember.getFragmentManager().findFragmentById(R.id.rootLayout).getView()).getText().toString());
    }

    @Test
    public void cardNumberIsCheckedAgainstTheCardPatternsThenTheGateway() throws Exception {
        for (String unknown : new String[] {"411111111111", "1234567890123456"}) {
            pay(unknown);
            assertEquals("Invalid card number", view(R.id.cardNumber).getError().toString());
        }
        // This number passes the local check but fails the stub's digit sum: 4111111111111111 sums
        // to 30, and a last digit of 2 makes it 31. The error therefore arrives asynchronously and
        // the form stays on screen.
        pay("4111111111111112");
        await(() -> view(R.id.cardNumber).getError() != null);
        assertEquals("Invalid card number", view(R.id.cardNumber).getError().toString());
        assertTrue(screen() instanceof CreditCardPaymentFragment);
    }

    @Test
    public void wholePaymentFinishesWithTheGatewaysToken() throws Exception {
        toOtpScreen();
        String token = screen().getArguments().getString("processedToken");
        enter(R.id.code, gateway.lastOtp, R.id.submit);
        await(remember::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(remember).getResultCode());
        assertEquals(token, shadowOf(remember).getResultIntent().getStringExtra("token"));
    }

    @Test
    public void backOrAWrongOtpReturnsToTheCardForm() throws Exception {
        toOtpScreen();
        remember.onBackPressed();
        assertTrue(screen() instanceof CreditCardPaymentFragment);
        toOtpScreen();
        // Recreating the activity before submitting checks that the OTP screen and its token
        // survive; lastOtp with an extra 0 appended never matches.
        remember = controller.recreate().get();
        enter(R.id.code, gateway.lastOtp + "0", R.id.submit);
        await(() -> screen() instanceof CreditCardPaymentFragment);
        assertEquals("Invalid OTP", view(R.id.message).getText().toString());
        assertEquals(1, remember.getFragmentManager().getBackStackEntryCount());
    }
}
