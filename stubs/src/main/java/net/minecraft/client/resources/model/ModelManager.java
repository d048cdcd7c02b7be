// Stand-in for Minecraft 1.21.1's net.minecraft.client.resources.model.ModelManager: nothing is baked here.
package net.minecraft.client.resources.model;

public class ModelManager {}
