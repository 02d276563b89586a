/*
 * Pairs a check of whether a URI is handled with resolving that URI into a RadioSourceProgram.
 */
package gg.galvitro.etched.client.radio.source;

import java.net.URI;

public interface RadioSourceProgramResolver {

    boolean supports(URI source);

    RadioSourceProgram resolveProgram(URI source, RadioResolveContext context) throws RadioSourceException;
}
