// Stand-in for Brigadier's Message: text of a command message (Component implements it).
package com.mojang.brigadier;

public interface Message { String getString(); }
