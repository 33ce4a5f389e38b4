// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin
{
  Server server;
  File dataFolder;
  private FileConfiguration config;

  public Server getServer() { return server; }

  public File getDataFolder() { return dataFolder; }

  /**
   * Null until saveDefaultConfig runs, unlike Bukkit, which loads the file on first call.
   */
  public FileConfiguration getConfig() { return config; }

  public void saveDefaultConfig()
  {
    File file = new File(dataFolder, "config.yml");
    dataFolder.mkdirs();
    try
    {
      if (!file.exists()) {
        Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
      }
      config = new FileConfiguration(new Yaml().load(new String(Files.readAllBytes(file.toPath()), "UTF-8")));
    }
    catch (IOException e)
    {
      throw new UncheckedIOException(e);
    }
  }

  public void onEnable() {}

  public void onDisable() {}

  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
}
