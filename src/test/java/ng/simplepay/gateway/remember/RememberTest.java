package ng.simplepay.gateway.remember;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ng.simplepay.gateway.R;

@RunWith(RobolectricTestRunner.class)
public class RememberTest {

    private static Intent payment() {
        return new Intent(RuntimeEnvironment.getApplication(), Remember.class).putExtra("api_key", "merchant-key")
                .putExtra("amount", 1050).putExtra("amount_currency", "NGN").putExtra("description", "Two books");
    }

    private static Remember start(Intent intent) {
        return Robolectric.buildActivity(Remember.class, intent).setup().get();
    }

    private static String text(Remember remember, int id) {
        return ((TextView) remember.findViewById(id)).getText().toString();
    }

    private static String shownError(Intent intent) {
        return ((TextView) start(intent).getFragmentManager().findFragmentById(R.id.rootLayout).getView()).getText().toString();
    }

    @Test
    public void startsWithTheCardFormAndItsAmount() {
        Remember remember = start(payment());
        assertEquals("NGN 10.50", text(remember, R.id.amount));
        assertEquals("Two books", text(remember, R.id.description));
    }

    @Test
    public void missingOrInvalidExtraShowsItsErrorInstead() {
        Intent noKey = payment();
        noKey.removeExtra("api_key");
        assertEquals("Missing API key", shownError(noKey));
        assertEquals("Invalid payment amount ", shownError(payment().putExtra("amount", "10.50")));
        assertEquals("Invalid amount currency", shownError(payment().putExtra("amount_currency", "")));
    }

    @Test
    public void payRefusesANumberThatFitsNoCardPattern() {
        Remember remember = start(payment());
        EditText number = remember.findViewById(R.id.cardNumber);
        for (String refused : new String[] {"4111 1111 1111", "1234567890123456"}) {
            number.setText(refused);
            remember.findViewById(R.id.pay).performClick();
            assertEquals("Invalid card number", number.getError().toString());
        }
    }
}
