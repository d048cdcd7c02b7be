// Stand-in for Minecraft 1.21.1's net.minecraft.commands.CommandBuildContext: a plain token here.
package net.minecraft.commands;

public class CommandBuildContext {}
