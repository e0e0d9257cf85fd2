package billing;

/** Test-only: makes the billing stand-in answer "paid" (or unpaid again). */
public final class PaidBilling {
    private PaidBilling() {
    }

    public static void set(final boolean paid) {
        BillingClient.gateway = new BillingClient.Gateway() {
            @Override
            public boolean charge(String orderSn, int amountYuan) {
                return paid;
            }
        };
    }
}
