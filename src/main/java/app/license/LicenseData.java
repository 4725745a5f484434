/*
 * Declares no fields or methods; an instance holds nothing beyond its identity.
 */
package app.license;

public class LicenseData {
}
