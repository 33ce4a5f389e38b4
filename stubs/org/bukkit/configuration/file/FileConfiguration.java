// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.util.Map;

public class FileConfiguration
{
  private final Map<?, ?> values;

  public FileConfiguration(Map<?, ?> values) { this.values = values; }

  /**
   * Unlike Bukkit, dotted paths are not split into nested sections.
   */
  public String getString(String path)
  {
    Object value = values.get(path);
    return value == null ? null : value.toString();
  }
}
