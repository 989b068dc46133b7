/**
 * Checked exception carrying an optional message, built through the matching superclass
 * constructor.
 */
public class VtpSectionNotFoundException extends Exception {

  public VtpSectionNotFoundException() {
    super();
  }

  public VtpSectionNotFoundException(String e) {
    super(e);
  }

}
