// Bukkit API stand-in.
package org.bukkit.plugin;

public class RegisteredServiceProvider<T>
{
  private T provider;

  /**
   * Always null here, since nothing sets the provider, unlike Bukkit.
   */
  public T getProvider() { return provider; }
}
