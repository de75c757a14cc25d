/*
 * Names four property kinds; each constant is one shared instance.
 */
package mcln.model;

public enum PropertyType {
    FACT,
    INPUT,
    V_OPERATION,
    H_TEXT_OPERATION
}
