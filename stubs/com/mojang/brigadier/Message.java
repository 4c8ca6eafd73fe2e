// Stand-in for com.mojang.brigadier.Message, written for this project.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
