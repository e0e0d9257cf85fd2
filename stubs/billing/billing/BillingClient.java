/*
 * Stand-in for a payment/billing SDK (no real payment service can be had here). Every payment
 * answers "unpaid": nothing is charged, so nothing is credited. The answer comes from the
 * package-private gateway, which only test code (in this package, under src/test) replaces.
 */
package billing;

import android.os.Handler;
import android.os.Looper;

public final class BillingClient {

    public interface PayListener {
        /** Called on the main thread; paid is false unless the payment went through. */
        void onPayResult(String orderSn, boolean paid);
    }

    interface Gateway {
        boolean charge(String orderSn, int amountYuan);
    }

    static Gateway gateway = new Gateway() {
        @Override
        public boolean charge(String orderSn, int amountYuan) {
            return false;
        }
    };

    private BillingClient() {
    }

    public static void pay(final String orderSn, final int amountYuan, final PayListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPayResult(orderSn, gateway.charge(orderSn, amountYuan));
            }
        });
    }
}
