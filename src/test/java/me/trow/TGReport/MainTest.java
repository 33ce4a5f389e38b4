/*
 * Runs the plugin end to end through StandInServer: each test feeds join and command lines on
 * standard input, captures what is printed, and checks the messages and the files in
 * plugins/TGReport. run deletes the files in that folder first, so every call starts without
 * earlier reports.
 */
package me.trow.TGReport;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;
import java.util.regex.Pattern;

import org.bukkit.plugin.java.StandInServer;
import org.junit.Test;

public class MainTest
{
  private final File data = new File("plugins/TGReport");
  private final String sucesso = "[Bob] §aReport enviado!\n";

  private String run(String... lines) throws Exception
  {
    if (data.exists()) {
      for (File file : data.listFiles()) file.delete();
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream stdout = System.out;
    // Input is set before main runs because main reads System.in until it ends; the old System.out
    // is restored afterwards.
    System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes("UTF-8")));
    System.setOut(new PrintStream(out, true, "UTF-8"));
    StandInServer.main(null);
    System.setOut(stdout);
    return out.toString("UTF-8");
  }

  private static int count(String text, String part)
  {
    // Limit -1 keeps trailing empty pieces, so a match at the very end still counts: "ab" in "xab"
    // splits into "x" and "", length 2, count 1.
    return text.split(Pattern.quote(part), -1).length - 1;
  }

  @Test
  public void enableAndDisable() throws Exception
  {
    assertEquals("§bAtivando o Plugin...\n§bPlugin Ativo. Author: Ravel\n§4Plugin Desativado.\n", run());
    assertTrue(new File(data, "config.yml").exists());
    assertNull(Main.chat);
  }

  @Test
  public void reportIsSavedAndShownToStaff() throws Exception
  {
    String out = run("join Ana tgreport.staff", "join Rui tgreport.staff", "join Bob", "Bob /report Carl hacking");
    // The file holds the reason followed by a space.
    assertEquals("hacking \n", new String(Files.readAllBytes(new File(data, "Bob Reportou Carl.yml").toPath())));
    assertTrue(out.contains("[Ana] §c[TGReport]\n[Ana] §7Player: §b§eCarl\n[Ana] §7Motivo: §b§ehacking \n[Ana] §7Por: §b§eBob\n"));
    assertFalse(out.contains("[Bob] §7"));
    assertEquals(1, count(out, sucesso));
    // run cleared the folder, so the same report is accepted again.
    assertEquals(1, count(run("join Bob", "Bob /report Carl x"), sucesso));
  }

  @Test
  public void errors() throws Exception
  {
    String erro2 = "[Bob] §cNome invalido ou ja reportado.\n";
    String out = run("join Bob", "Bob /report", "Bob /report Carl", "Bob /report a/b x", "Bob /report a\\b x", "Bob /report ..b x", "Bob /reportar Carl x", "Bob /report Carl y", "console /report Carl x");
    assertTrue(out.contains("[Bob] §cUse /reportar <Player> <Motivo>\n[Bob] §cFalta o motivo.\n" + erro2 + erro2 + erro2 + sucesso + erro2 + "§4Comando nao pode ser executado pelo console.\n"));
    // Only config.yml and the one accepted report remain.
    assertEquals(2, data.list().length);
  }

  @Test
  public void helpListsCommands() throws Exception
  {
    String out = run("join Bob", "Bob /hreport", "Bob /hreportar");
    assertEquals(8, count(out, "[Bob] §f- §a/"));
    assertFalse(out.contains("[Bob] /"));
  }
}
