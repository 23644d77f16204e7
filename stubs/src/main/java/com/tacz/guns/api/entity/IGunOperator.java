// Stand-in for the gun mod's IGunOperator: only the members the mod calls.
package com.tacz.guns.api.entity;

public class IGunOperator {
}
