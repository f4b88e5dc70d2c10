/*
 * Dispatches one of ten actions on its argument, chosen by kind and given value as its argument.
 * Kinds 0 to 4 run a single prepared SQL statement on a SQLiteConnection, kinds 5 and 6 configure
 * a ShapeScope from a drawable id, and kinds 7 to 9 call a SupportSQLiteDatabase member. The
 * caller must pass an argument of the type the chosen kind casts to, or the cast throws
 * ClassCastException. Every prepared statement is closed in a finally block, so it is released
 * even when binding or stepping throws.
 */
package app.database

import com.dravofen.qr.barcodescanner.barcodereader.R
import shapes.BorderStyle
import shapes.CircleShape
import shapes.CornerConstants
import shapes.DiamondShape
import shapes.FillShape
import shapes.HexagonShape
import shapes.NoStroke
import shapes.OvalShape
import shapes.PercentShape
import shapes.PillShape
import shapes.RectangleShape
import shapes.Shape
import shapes.SquircleShape
import shapes.TriangleShape
import builder.ShapeScope
import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Runs one of several small database or shape-setup actions, picked by [kind], using [value] as its argument.
 */
class DatabaseTask(val value: Int, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?) = when (kind) {
        0 -> {
            // Binds value as the only parameter, and a single step runs the delete; this branch
            // yields null rather than a count.
            val statement = (p1 as SQLiteConnection).prepare("DELETE FROM generate_data WHERE uid LIKE ?")
            try {
                statement.bindLong(1, value.toLong())
                statement.step()
            } finally {
                statement.close()
            }
            null
        }
        1 -> {
            // Follows the same pattern as kind 0, against card_data keyed by cardId, and also
            // yields null.
            val statement = (p1 as SQLiteConnection).prepare("DELETE FROM card_data WHERE cardId LIKE ?")
            try {
                statement.bindLong(1, value.toLong())
                statement.step()
            } finally {
                statement.close()
            }
            null
        }
        2 -> {
            val connection = p1 as SQLiteConnection
            val statement = connection.prepare("DELETE FROM scan_data WHERE uid LIKE ?")
            try {
                statement.bindLong(1, value.toLong())
                statement.step()
                // The last expression in try is the branch result, so the changed-row count of
                // this delete is returned, and finally still closes the statement afterwards.
                getTotalChangedRows(connection)
            } finally {
                statement.close()
            }
        }
        3 -> {
            val connection = p1 as SQLiteConnection
            // Runs the same delete as kind 0, but returns the changed-row count instead of null.
            val statement = connection.prepare("DELETE FROM generate_data WHERE uid LIKE ?")
            try {
                statement.bindLong(1, value.toLong())
                statement.step()
                getTotalChangedRows(connection)
            } finally {
                statement.close()
            }
        }
        4 -> {
            val statement = (p1 as SQLiteConnection).prepare("SELECT isFav from card_data where cardId =?")
            try {
                statement.bindLong(1, value.toLong())
                // Yields null when no card matches or isFav is NULL; otherwise the stored long is
                // narrowed to Int.
                if (statement.step() && !statement.isNull(0)) statement.getLong(0).toInt() else null
            } finally {
                statement.close()
            }
        }
        5 -> {
            val scope = p1 as ShapeScope
            // Maps a drawable id to a shape, and any id not listed falls back to
            // CornerConstants.defaultPixel; two ids share PercentShape, with 1.0f and 0.5f.
            val shape: Shape = when (value) {
                R.drawable.pin_drawable_040e -> CircleShape()
                R.drawable.pin_drawable_0412 -> DiamondShape()
                R.drawable.pin_drawable_0413 -> PercentShape(1.0f)
                R.drawable.pin_drawable_0414 -> PercentShape(0.5f)
                R.drawable.pin_drawable_0415 -> FillShape()
                R.drawable.pin_drawable_0416 -> HexagonShape()
                R.drawable.pin_drawable_0417 -> OvalShape()
                R.drawable.pin_drawable_0418 -> PillShape()
                R.drawable.pin_drawable_0419 -> CornerConstants.presetPixel
                R.drawable.pin_drawable_040f -> SquircleShape()
                R.drawable.pin_drawable_0410 -> TriangleShape()
                else -> CornerConstants.defaultPixel
            }
            val options = scope.options
            // Copies the shapes value with only the shape replaced, then assigns it back so the
            // scope's options hold the change.
            options.shapes = options.shapes.copy(shape)
            Unit
        }
        6 -> {
            val scope = p1 as ShapeScope
            // This id sets only the ball and leaves the frame as it was; every other id sets both
            // frame and ball.
            if (value == R.drawable.pin_drawable_03a7) {
                scope.setBall(RectangleShape())
            } else {
                val defaultBall = CornerConstants.defaultBall
                // Ids come in pairs sharing one frame, the first with defaultBall and the second
                // with RectangleShape; an unknown id restores defaultFrame and defaultBall.
                when (value) {
                    R.drawable.pin_drawable_03a8 -> {
                        scope.setFrame(BorderStyle(0.2f, true, true, true, true))
                        scope.setBall(defaultBall)
                    }
                    R.drawable.pin_drawable_03a9 -> {
                        scope.setFrame(BorderStyle(0.2f, true, true, true, true))
                        scope.setBall(RectangleShape())
                    }
                    R.drawable.pin_drawable_03aa -> {
                        scope.setFrame(NoStroke())
                        scope.setBall(defaultBall)
                    }
                    R.drawable.pin_drawable_03ab -> {
                        scope.setFrame(NoStroke())
                        scope.setBall(RectangleShape())
                    }
                    R.drawable.pin_drawable_03ac -> {
                        scope.setFrame(BorderStyle(0.25f, true, false, false, true))
                        scope.setBall(defaultBall)
                    }
                    R.drawable.pin_drawable_03ad -> {
                        scope.setFrame(BorderStyle(0.25f, true, false, false, true))
                        scope.setBall(RectangleShape())
                    }
                    R.drawable.pin_drawable_03ae -> {
                        scope.setFrame(BorderStyle(0.25f, false, true, true, false))
                        scope.setBall(defaultBall)
                    }
                    R.drawable.pin_drawable_03af -> {
                        scope.setFrame(BorderStyle(0.25f, false, true, true, false))
                        scope.setBall(RectangleShape())
                    }
                    else -> {
                        scope.setFrame(CornerConstants.defaultFrame)
                        scope.setBall(defaultBall)
                    }
                }
            }
            Unit
        }
        // Kinds 7 to 9 are Room's own (int, database) lambdas that the shrinker merged here; Room
        // keeps them private, so each branch calls the database member that lambda wraps.
        7 -> {
            (p1 as SupportSQLiteDatabase).version = value
            Unit
        }
        // Returns needUpgrade's Boolean, while kinds 7 and 9 return Unit.
        8 -> {
            (p1 as SupportSQLiteDatabase).needUpgrade(value)
        }
        9 -> {
            (p1 as SupportSQLiteDatabase).setMaxSqlCacheSize(value)
            Unit
        }
        else -> throw IndexOutOfBoundsException("Collection doesn't contain element at index $value.")
    }
}
