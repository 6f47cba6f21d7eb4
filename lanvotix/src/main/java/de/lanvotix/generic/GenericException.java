/*
 * Checked exception that carries an ErrorCode and can travel as JSON. toJSON writes the message,
 * the code and a remoteTrace holding this exception's stack frames and its whole cause chain. The
 * remoteTrace constructor and merge rebuild such a trace on the receiving side. Each remote cause
 * is recreated as a GenericException through the private constructor, which stores the sender's
 * class name; toString then prints that name, so logged chains read like the originals. The cause
 * array is written outermost first, so both readers walk it backwards to link each entry to the
 * next.
 */
package de.lanvotix.generic;

import de.renvofen.commons.JSONUtils;
import de.lanvotix.ErrorCode;

import java.util.Arrays;
import java.util.stream.Stream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Nachforderungen im Vergleich zur Java-Exception:
 *
 * <ul>
 *     <li>Zur Verbesserung der Transparenz, sollen bei verketteten
 *     Exceptions alle Cause-Objekte der Vergangenheit vom Exception
 *     Objekt referrenziert werden</li>
 *     <li>Ebenso muss der gesamte StackTrace "erhalten" bleiben</li>
 * </ul>
 */
public class GenericException extends Exception {
    /**
     * Stays UNSPECIFIED for the constructors without a code and for rebuilt remote causes; the
     * ErrorCode constructors may still set it to null, which toJSON tolerates.
     */
    private ErrorCode errorCode = ErrorCode.UNSPECIFIED;
    /**
     * Set only for causes rebuilt from a remote trace; a non-null value switches toString to this
     * name.
     */
    private String remoteClassName;
    /**
     * Not read by this class itself; GenericResponse.parseFrom stores the whole received error
     * object here.
     */
    private JSONObject errorContent;

    public GenericException() {

    }

    public GenericException(ErrorCode errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public GenericException(ErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    /**
     * The message is the cause's localized message, not its toString as with Exception(Throwable),
     * so a null cause throws NullPointerException.
     */
    public GenericException(ErrorCode errorCode, Throwable cause) {
        super(cause.getLocalizedMessage(), cause);
        this.errorCode = errorCode;
    }

    public GenericException(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * The int overloads only translate the number with ErrorCode.from and delegate to the matching
     * ErrorCode constructor.
     */
    public GenericException(int errorCode, String message, Throwable cause) {
        this(ErrorCode.from(errorCode), message, cause);
    }

    public GenericException(int errorCode, String message) {
        this(ErrorCode.from(errorCode), message);
    }

    public GenericException(int errorCode, Throwable cause) {
        this(ErrorCode.from(errorCode), cause);
    }

    public GenericException(int errorCode) {
        this(ErrorCode.from(errorCode));
    }

    /**
     * Baut die GenericException aus einem Trace auf.
     * Es wird die Struktur benutzt, wie die toJSON()-Methode
     * sie zurückgibt.
     *
     * @param errorCode
     * @param message
     * @param remoteTrace
     */
    public GenericException(ErrorCode errorCode, String message, JSONObject remoteTrace) {
        // super(message) leaves the cause unset, which the initCause call at the end needs; a
        // second initCause would throw IllegalStateException.
        super(message);
        this.errorCode = errorCode;
        // Historie der Exceptions aus dem Remote-Trace einlesen
        GenericException cause = null;
        if (remoteTrace.has("cause")) {
            JSONArray causes = remoteTrace.getJSONArray("cause");
            // Walks backwards: with causes [A, B] from toJSON, B is built first with no cause,
            // then A wrapping B, so cause ends as the outermost entry A.
            for (int i = causes.length() - 1; i >= 0; i--) {
                JSONObject causeJson = causes.getJSONObject(i);
                String remoteClassName = causeJson.getString("class");
                String remoteMessage = JSONUtils.getStringOrNull(causeJson, "message");
                cause = new GenericException(remoteClassName, remoteMessage, cause);
                // StackTrace auch bei der Remote-Exception mitführen
                if (causeJson.has("stackTrace")) {
                    JSONArray ste = causeJson.getJSONArray("stackTrace");
                    StackTraceElement[] steArray = new StackTraceElement[ste.length()];
                    for (int j = 0; j < ste.length(); j++) {
                        JSONObject stackTraceElement = ste.getJSONObject(j);
                        // declaringClass, methodName and lineNumber must be present, or getString
                        // or getInt throws JSONException; fileName is read the way toJSON writes
                        // it with putValueOrNull.
                        steArray[j] = new StackTraceElement(stackTraceElement.getString("declaringClass"),
                                stackTraceElement.getString("methodName"),
                                JSONUtils.getStringOrNull(stackTraceElement, "fileName"),
                                stackTraceElement.getInt("lineNumber"));
                    }
                    cause.setStackTrace(steArray);
                }
            }
        }
        // Remote Exception als Cause setzen
        GenericException remoteException = new GenericException(errorCode, message, cause);
        // StackTrace aus dem Remote-Trace setzen
        if (remoteTrace.has("stackTrace")) {
            JSONArray ste = remoteTrace.getJSONArray("stackTrace");
            StackTraceElement[] steArray = new StackTraceElement[ste.length()];
            for (int i = 0; i < ste.length(); i++) {
                JSONObject stackTraceElement = ste.getJSONObject(i);
                steArray[i] = new StackTraceElement(stackTraceElement.getString("declaringClass"),
                        stackTraceElement.getString("methodName"),
                        JSONUtils.getStringOrNull(stackTraceElement, "fileName"),
                        stackTraceElement.getInt("lineNumber"));
            }
            // The remote top-level frames go to the intermediate exception, so the chain becomes
            // this (local frames) -> remoteException (same code and message, remote frames) -> A
            // -> B.
            remoteException.setStackTrace(steArray);
        }
        // Cause aus der Lokalen und der Remote Exception bauen
        initCause(remoteException);
    }

    /**
     * Unlike the constructor, merge adds no intermediate exception: the rebuilt chain becomes this
     * exception's direct cause. Because initCause only works while no cause is set, call it on an
     * exception created without a cause and at most once with a cause entry. An empty cause array
     * sets the cause to null.
     */
    public void merge(JSONObject remoteTrace) {
        // Historie der Exceptions aus dem Remote-Trace einlesen
        if (remoteTrace.has("cause")) {
            GenericException cause = null;
            JSONArray causes = remoteTrace.getJSONArray("cause");
            for (int i = causes.length() - 1; i >= 0; i--) {
                JSONObject causeJson = causes.getJSONObject(i);
                String remoteClassName = causeJson.getString("class");
                String remoteMessage = JSONUtils.getStringOrNull(causeJson, "message");
                cause = new GenericException(remoteClassName, remoteMessage, cause);
                // StackTrace auch bei der Remote-Exception mitführen
                if (causeJson.has("stackTrace")) {
                    JSONArray ste = causeJson.getJSONArray("stackTrace");
                    StackTraceElement[] steArray = new StackTraceElement[ste.length()];
                    for (int j = 0; j < ste.length(); j++) {
                        JSONObject stackTraceElement = ste.getJSONObject(j);
                        steArray[j] = new StackTraceElement(stackTraceElement.getString("declaringClass"),
                                stackTraceElement.getString("methodName"),
                                JSONUtils.getStringOrNull(stackTraceElement, "fileName"),
                                stackTraceElement.getInt("lineNumber"));
                    }
                    cause.setStackTrace(steArray);
                }
            }
            // Cause aus der Lokalen und der Remote Exception bauen
            initCause(cause);
        }
        // StackTrace aus dem Remote-Trace lesen und mit den eigenen StackTrace-Elementen zusammenführen
        if (remoteTrace.has("stackTrace")) {
            JSONArray ste = remoteTrace.getJSONArray("stackTrace");
            StackTraceElement[] steArray = new StackTraceElement[ste.length()];
            for (int i = 0; i < ste.length(); i++) {
                JSONObject stackTraceElement = ste.getJSONObject(i);
                steArray[i] = new StackTraceElement(stackTraceElement.getString("declaringClass"),
                        stackTraceElement.getString("methodName"),
                        JSONUtils.getStringOrNull(stackTraceElement, "fileName"),
                        stackTraceElement.getInt("lineNumber"));
            }
            // Remote frames come first, then the local ones: 3 remote and 5 local frames give 8
            // elements, with the remote ones at indexes 0 to 2.
            StackTraceElement[] ourSTE = getStackTrace();
            Stream<StackTraceElement> streamA = Arrays.stream(steArray);
            Stream<StackTraceElement> streamB = Arrays.stream(ourSTE);
            Stream<StackTraceElement> concat = Stream.concat(streamA, streamB);
            StackTraceElement[] elems = concat.toArray(StackTraceElement[]::new);
            setStackTrace(elems);
        }
    }

    /**
     * Used only to rebuild remote causes; errorCode keeps its UNSPECIFIED default.
     */
    private GenericException(String remoteClassName, String message, Throwable cause) {
        super(message, cause);
        this.remoteClassName = remoteClassName;
    }

    public GenericException(String message, Throwable cause) {
        super(message, cause);
    }

    public GenericException(String message) {
        super(message);
    }

    public GenericException(Throwable cause) {
        super(cause);
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Builds a message with header.type "error" and an error object holding the message, errorCode
     * and remoteTrace. This is the layout that GenericResponse.parseFrom turns back into an
     * exception.
     */
    public JSONObject toJSON() {
        JSONObject message = new JSONObject();
        JSONObject header = new JSONObject();
        JSONObject error = new JSONObject();
        message.put("header", header);
        message.put("error", error);

        header.put("type", "error");

        error.put("message", getLocalizedMessage());
        // errorCode is null here only when a caller passed null to an ErrorCode constructor; the
        // key is then left out.
        if (errorCode != null) error.put("errorCode", errorCode.getErrorCode());

        JSONObject remoteTrace = new JSONObject();
        error.put("remoteTrace", remoteTrace);

        StackTraceElement[] stackTraces = getStackTrace();
        // JSONObject.append creates the array on first use, so an exception without frames gets no
        // stackTrace key, which the readers check with has.
        for (StackTraceElement stackTraceElement : stackTraces) {
            JSONObject ste = new JSONObject();
            JSONUtils.putValueOrNull(ste, "fileName", stackTraceElement.getFileName());
            ste.put("declaringClass", stackTraceElement.getClassName());
            ste.put("methodName", stackTraceElement.getMethodName());
            ste.put("lineNumber", stackTraceElement.getLineNumber());
            remoteTrace.append("stackTrace", ste);
        }

        Throwable cause = getCause();
        // Causes are appended outermost first, the order the readers undo by iterating backwards.
        // "class" comes from getClass, so a rebuilt remote cause is written under this class's
        // name, not its remoteClassName.
        while (cause != null) {
            JSONObject causeJson = new JSONObject();
            causeJson.put("class", cause.getClass().getName());
            JSONUtils.putValueOrNull(causeJson, "message", cause.getLocalizedMessage());
            stackTraces = cause.getStackTrace();
            for (StackTraceElement stackTraceElement : stackTraces) {
                JSONObject ste = new JSONObject();
                JSONUtils.putValueOrNull(ste, "fileName", stackTraceElement.getFileName());
                ste.put("declaringClass", stackTraceElement.getClassName());
                ste.put("methodName", stackTraceElement.getMethodName());
                ste.put("lineNumber", stackTraceElement.getLineNumber());
                causeJson.append("stackTrace", ste);
            }
            remoteTrace.append("cause", causeJson);

            cause = cause.getCause();
        }
        return message;
    }

    public JSONObject getErrorContent() {
        return errorContent;
    }

    public void setErrorContent(JSONObject errorContent) {
        this.errorContent = errorContent;
    }

    @Override
    public String toString() {
        // Mirrors Throwable.toString with the remote class name, giving "name: message", or only
        // the name when the message is null.
        if (remoteClassName != null) {
            String s = remoteClassName;
            String message = getLocalizedMessage();
            return (message != null) ? (s + ": " + message) : s;
        } else {
            return super.toString();
        }
    }


}
