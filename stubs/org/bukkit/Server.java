// Bukkit API stand-in.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.ServicesManager;

/**
 * Declares only three of Bukkit's Server methods.
 */
public interface Server
{
  ConsoleCommandSender getConsoleSender();

  ServicesManager getServicesManager();

  Player[] getOnlinePlayers();
}
