// Minecraft server stand-in: runs the plugin of plugin.yml on standard input.
package org.bukkit.plugin.java;

import java.io.*;
import java.util.*;

import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.*;
import org.yaml.snakeyaml.Yaml;

public class StandInServer
  implements Server, ServicesManager
{
  private final ConsoleCommandSender console = System.out::println;
  private final Map<String, Player> players = new LinkedHashMap<>();

  public static void main(String[] args)
    throws Exception
  {
    StandInServer server = new StandInServer();
    Bukkit.setServer(server);
    Map<?, ?> description = new Yaml().load(StandInServer.class.getResourceAsStream("/plugin.yml"));
    JavaPlugin plugin = (JavaPlugin)Class.forName((String)description.get("main")).newInstance();
    plugin.server = server;
    plugin.dataFolder = new File("plugins", (String)description.get("name"));
    plugin.onEnable();
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
    String line;
    while ((line = in.readLine()) != null)
    {
      String[] words = line.trim().split(" +");
      String label = words.length > 1 && words[1].startsWith("/") ? words[1].substring(1) : "";
      CommandSender sender = words[0].equals("console") ? server.console : server.players.get(words[0]);
      if (words[0].equals("join")) {
        server.players.put(words[1], new Player()
        {
          public void sendMessage(String message) { System.out.println("[" + words[1] + "] " + message); }

          public String getName() { return words[1]; }

          // Only permissions listed on the join line count, unlike Bukkit, which also applies
          // defaults and operator status.
          public boolean hasPermission(String name) { return Arrays.asList(words).subList(2, words.length).contains(name); }
        });
      } else if (sender != null && ((Map<?, ?>)description.get("commands")).containsKey(label)) {
        // Unlike Bukkit, a false result sends just /label and ignores any usage text set in
        // plugin.yml.
        if (!plugin.onCommand(sender, new Command(label) {}, label, Arrays.copyOfRange(words, 2, words.length))) sender.sendMessage("/" + label);
      }
    }
    plugin.onDisable();
  }

  public ConsoleCommandSender getConsoleSender() { return console; }

  public ServicesManager getServicesManager() { return this; }

  public Player[] getOnlinePlayers() { return players.values().toArray(new Player[0]); }

  // no Vault Chat provider is registered here
  public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) { return null; }
}
