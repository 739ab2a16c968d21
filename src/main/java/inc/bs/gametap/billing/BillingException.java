package inc.bs.gametap.billing;

/**
 * Checked exception for billing failures, with an optional message.
 */
public class BillingException extends Exception {

    /**
     * Initializes a new {@code BillingException}.
     */
    public BillingException() {

    }

    /**
     * Initializes a new {@code BillingException} with a specified message.
     * @param message specifc information about the error.
     */
    public BillingException(String message) {

        super(message);

    }
}
