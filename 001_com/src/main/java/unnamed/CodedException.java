/*
 * Checked exception base that carries an integer code with its message. getMessage() joins both as
 * " code: N message: text", while getMessageText() returns the text alone.
 */
package unnamed;

public abstract class CodedException extends Exception {
  public int code;
  public String message;

  public CodedException(String message, int code) {
    this.code = code;
    this.message = message;
  }
  @Override
  public String getMessage() {
    return " code: " + code + " message: " + message;
  }

  public int getCode() {
    return this.code;
  }

  public String getMessageText() {
    return this.message;
  }
}
