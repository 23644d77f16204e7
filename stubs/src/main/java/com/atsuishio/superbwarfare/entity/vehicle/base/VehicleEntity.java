// Stand-in for the vehicle mod's VehicleEntity: only the members the mod calls.
package com.atsuishio.superbwarfare.entity.vehicle.base;

public class VehicleEntity {
}
