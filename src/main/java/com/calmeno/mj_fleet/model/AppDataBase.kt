/*
 * Room database singleton over the listed entities, with custom type converters, exposing one DAO.
 */
package com.calmeno.mj_fleet.model

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.calmeno.mj_fleet.model.dao.MJDao
import com.calmeno.mj_fleet.model.entities.*
import com.calmeno.mj_fleet.viewmodel.modules.MarkerLogSchema

/**
 * Base de données de l'application (Room)
 */
@Database(version = 146, entities = [
    // ######### ENTITIES ######### \\
    Agency::class,
    Assignment::class,
    Campaign::class,
    Customer::class,
    ErrorReport::class,
    Marker::class,
    MarkerLogSchema::class,
    Place::class,
    Plant::class,
    Report::class,
    Vehicle::class,
], exportSchema = false
)
/**
 * Converters supplies the column type conversions for entity fields Room cannot store directly.
 */
@TypeConverters(Converters::class)
abstract class AppDataBase : RoomDatabase() {

    /**
     * Dao
     */
    abstract fun mjDao(): MJDao

    companion object {
        /**
         * Volatile makes the instance built by one thread visible to others in the double-checked
         * lookup below.
         */
        @Volatile
        private var instance: AppDataBase? = null

        /**
         * Obtenir la classe DataBase
         */
        fun getInstance(context: Context): AppDataBase? {
            // The unsynchronized check skips locking once the database exists; the second check
            // inside the lock stops two racing threads from each building one.
            if (instance == null) {
                synchronized(AppDataBase::class) {
                    // The application context is used so the database does not hold on to an
                    // activity or other short-lived context.
                    val applicationContext = context.applicationContext
                    // With destructive fallback, a version change that has no registered migration
                    // makes Room drop and recreate the tables, so stored rows are lost.
                    if (instance == null) instance = Room.databaseBuilder(
                        applicationContext, AppDataBase::class.java, "MJFleetDB"
                    )
                    .fallbackToDestructiveMigration()
                    .build()
                }
            }
            return instance
        }

        /**
         * Migration de la base de données
         */
        private val MIGRATION_DEFAULT = object : Migration(1, 146) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Aucune modification de schéma
            }
        }

        /**
         * Ajouter les migrations à la base de donnée
         */
        private val ALL_MIGRATIONS = arrayOf(MIGRATION_DEFAULT)
    }
}
