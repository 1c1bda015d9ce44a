package com.dornenex.healthu.healthconnect

/**
 * Enum que representa la disponibilidad del servicio Health Connect en el dispositivo.
 * Uso:
 *  - INSTALLED: Health Connect disponible y con actualizacion acorde
 *  - NOT_INSTALLED: app no instalada
 *  - NOT_SUPPORTED: dispositivo que no soporta (versión OS, fabricante, etc.)
 */
enum class HealthConnectAvailability { INSTALLED, NOT_INSTALLED, NOT_SUPPORTED }
