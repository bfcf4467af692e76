// Stand-in for the Bukkit API's Command: the command being run.
package org.bukkit.command;

public class Command {
}
