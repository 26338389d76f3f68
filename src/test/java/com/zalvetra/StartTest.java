/*
 * Runs Main.main with two summon commands on standard input and compares what it prints against
 * the two expected replies.
 */
package com.zalvetra;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import standin.Main;

class StartTest {
    @Test
    void startAnswersTypedCommands() throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            System.setIn(new ByteArrayInputStream("weaponmaster summon minecraft:diamond_sword\nweaponmaster summon minecraft:dirt\n"
                    .getBytes(StandardCharsets.UTF_8)));
            System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
            Main.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        // Carriage returns are stripped, so the comparison passes with either line ending.
        assertEquals("Weapon summoned\nThat item is not a weapon\n", printed.toString(StandardCharsets.UTF_8).replace("\r", ""));
    }
}
