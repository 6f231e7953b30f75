/*
 * Reads an OpenVPN config stream in full as UTF-8 text and registers it as a ConnectionProfile in
 * the ProfileRegistry of the given context.
 */
package com.brilania.tmdb.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.stream.Collectors;

import profiles.ConnectionProfile;

import protect.strings.core.text.cipher.runtime.StringDecoder;

import vpncore.ProfileRegistry;

/** Imports OpenVPN configs. */
public final class ConfigImporter {
    private ConfigImporter() {
    }

    /** Reads a config into a new profile under the name that the activity's connect flows look up, and registers it. */
    public static void importConfig(InputStream config, Context context) throws IOException {
        // The try-with-resources closes the reader and, through it, the caller's stream, even when
        // registering throws.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(config, StandardCharsets.UTF_8))) {
            // Lines are rejoined with \n, so CRLF endings become LF and a final newline is
            // dropped.
            String text = reader.lines().collect(Collectors.joining("\n"));
            ProfileRegistry.getInstance(context).add(new ConnectionProfile(StringDecoder.decode("ScKit-dcf999e12bae47437141c0aad2666c86", "ScKit-bb22f9881f9ed26c"), text));
        }
    }
}
