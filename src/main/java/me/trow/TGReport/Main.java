/*
 * A Bukkit plugin that lets players report other players, saves each report as a file in the
 * plugin data folder, and alerts players holding a configured permission. On enable it writes the
 * default config and stores the Vault Chat provider in a static field. onCommand handles the
 * report and help commands. Player-facing texts come from config keys, with "&" turned into "§"
 * color codes.
 */
package me.trow.TGReport;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;

import net.milkbowl.vault.chat.Chat;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main
  extends JavaPlugin
{
  /**
   * Set by setupChat when a Vault Chat provider is registered; otherwise it stays null.
   */
  public static Chat chat = null;
  
  public void onEnable()
  {
    getServer().getConsoleSender().sendMessage("§bAtivando o Plugin...");
    getServer().getConsoleSender().sendMessage("§bPlugin Ativo. Author: Ravel");
    // Writes the bundled config.yml only when none exists, so the message keys read in onCommand
    // are available.
    saveDefaultConfig();
    setupChat();
  }
  
  public void onDisable()
  {
    getServer().getConsoleSender().sendMessage("§4Plugin Desativado.");
  }
  
  private boolean setupChat()
  {
    RegisteredServiceProvider<Chat> chatProvider = getServer().getServicesManager().getRegistration(Chat.class);
    if (chatProvider != null) {
      chat = chatProvider.getProvider();
    }
    return chat != null;
  }
  
  public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
  {
    if (!(sender instanceof Player)) {
      sender.sendMessage("§4Comando nao pode ser executado pelo console.");
      return true;
    }
    Player p = (Player)sender;
    if ((cmd.getName().equalsIgnoreCase("reportar")) || (cmd.getName().equalsIgnoreCase("report")))
    {
      // No arguments sends Erro and one argument sends Erro1, so a target name and at least one
      // reason word are required.
      if (args.length == 0)
      {
        p.sendMessage(getConfig().getString("Erro").replace("&", "§"));
        return true;
      }
      if (args.length < 2)
      {
        p.sendMessage(getConfig().getString("Erro1").replace("&", "§"));
        return true;
      }
      String pName = args[0];
      // the reported name becomes part of a file name, so it must not leave the data folder
      if (pName.contains("/") || pName.contains("\\") || pName.contains(".."))
      {
        p.sendMessage(getConfig().getString("Erro2").replace("&", "§"));
        return true;
      }
      
      // each report is stored in its own file; an existing file means it was already reported
      boolean created = getDataFolder().mkdir();
      try
      {
        // The name joins reporter, " Reportou " and target, e.g. "Alex Reportou Steve.yml".
        // createNewFile returns false when that file exists, so a repeat report of the same pair
        // ends in Erro2.
        created = new File(getDataFolder(), p.getName() + " Reportou " + pName + ".yml").createNewFile();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
      if (created)
      {
        PrintWriter pw = null;
        try
        {
          pw = new PrintWriter(new File(getDataFolder(), p.getName() + " Reportou " + pName + ".yml"));
        }
        catch (FileNotFoundException e)
        {
          e.printStackTrace();
        }
        String motivo = "";
        // Each argument after the target is added with a trailing space, e.g.
        // ["Steve","uses","fly"] gives "uses fly ".
        for (int i = 1; i < args.length; i++) {
          motivo = motivo + args[i] + " ";
        }
        pw.println(motivo);
        pw.close();
        // Only online players holding the configured permission are notified.
        for (Player o : Bukkit.getServer().getOnlinePlayers())
        {
          if (o.hasPermission(getConfig().getString("Permissao")))
          {
            o.sendMessage(getConfig().getString("Prefix").replace("&", "§"));
            // The configured Cor code follows §b, so it overrides that color for the value.
            o.sendMessage(getConfig().getString("Player_Reportado").replace("&", "§") + "§b" + getConfig().getString("Cor").replace("&", "§") + args[0]);
            o.sendMessage(getConfig().getString("Motivo").replace("&", "§") + "§b" + getConfig().getString("Cor").replace("&", "§") + motivo);
            o.sendMessage(getConfig().getString("Reportador").replace("&", "§") + "§b" + getConfig().getString("Cor").replace("&", "§") + p.getName());
          }
        }
        p.sendMessage(getConfig().getString("Sucesso").replace("&", "§"));
      }
      else
      {
        p.sendMessage(getConfig().getString("Erro2").replace("&", "§"));
      }
    }
    // This check is separate from the report block above, but the names differ, so at most one of
    // the two blocks runs.
    if ((cmd.getName().equalsIgnoreCase("hreportar")) || (cmd.getName().equalsIgnoreCase("hreport")))
    {
      p.sendMessage(getConfig().getString("Prefix").replace("&", "§"));
      p.sendMessage("§f- §a/reportar <Player> <Report> §3* §eUse para reportar um player.");
      p.sendMessage("§f- §a/report <Player> <Report> §3* §eUse para reportar um player.");
      p.sendMessage("§f- §a/hreportar §3* §eAbre menu de comandos.");
      p.sendMessage("§f- §a/hreport §3* §eAbre menu de comandos.");
    }
    // Returning true means Bukkit never shows the command's usage text.
    return true;
  }
}
