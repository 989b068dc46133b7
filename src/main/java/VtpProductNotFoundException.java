/**
 * Checked exception, optional message; deinstallAction catches it from removeProduct and rethrows
 * OiilDeinstallException.
 */
public class VtpProductNotFoundException extends Exception {

  public VtpProductNotFoundException() {
    super();
  }

  public VtpProductNotFoundException(String e) {
    super(e);
  }

}
