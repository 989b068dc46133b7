/**
* This exception is thrown when there is nonexisting or an access problem 
* with the property file.
*
*/

public class VtpFileAccessProblemException extends Exception 
{
   // constructors
   /**
   * Constructs an exception with no message.
   */
   public VtpFileAccessProblemException()
   {
      // No message; the localized text is supplied where this is wrapped into an installer
      // exception.
      super();
   }

   /**
   * Constructs an exception with the specified message. 
   *
   * @param   s   the nonlocalized description of this exception.
   */
   public VtpFileAccessProblemException(String s)
   {
      super(s);
   }
};
