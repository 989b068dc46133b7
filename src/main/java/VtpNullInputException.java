/**
 * Checked exception carrying an optional message, built through the matching superclass
 * constructor.
 */
public class VtpNullInputException extends Exception {

  public VtpNullInputException() {
    super();
  }

  public VtpNullInputException(String e) {
    super(e);
  }

}
