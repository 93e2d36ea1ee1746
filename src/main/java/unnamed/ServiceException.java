/*
 * Checked exception with an optional message and no fields or behaviour of its own.
 */
package unnamed;

public final class ServiceException extends Exception {

    /**
     * Constructor
     * 
     */
    public ServiceException() {
        super();
    }

    /**
     * Constructor
     * 
     * @param message
     *            String.
     */

    public ServiceException(final String message) {
        super(message);
    }

}
